/*
 * Receives ReLinker's native-library load result. Success does nothing. Failure appends the cause
 * and the supported ABIs to the caller's log buffer and writes the whole buffer as one error
 * entry.
 */
package app.startup;

import app.util.AmLog;

import com.evtanix.usstock.HexinApplication;

import java.util.Arrays;

public final class RelinkFailureLogger implements com.getkeepsafe.relinker.ReLinker.LoadListener {

    /**
     * The builder comes from the caller, so anything appended earlier is included in the failure
     * message.
     */
    public final StringBuilder log;

    public RelinkFailureLogger(StringBuilder log) {
        this.log = log;
    }

    @Override
    public void success() {
    }

    @Override
    public void failure(Throwable cause) {
        log.append(" eventually, relinker failed, message=" + cause + ", abis=" + Arrays.toString(HexinApplication.AbiInfo.getSupportedAbis()));
        AmLog.e("AM_DATA_REC", "SnappyInit_init " + log.toString());
    }
}
