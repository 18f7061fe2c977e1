package app.startup;

import app.util.Logger;

import com.evtanix.usstock.HexinApplication;

import java.util.Arrays;

public final class RelinkFailureLogger implements b.d.a.b_2.c_2 {

    public final StringBuilder log;

    public RelinkFailureLogger(StringBuilder log) {
        this.log = log;
    }

    @Override
    public void ua() {
    }

    @Override
    public void a(Throwable cause) {
        log.append(" eventually, relinker failed, message=" + cause + ", abis=" + Arrays.toString(HexinApplication.AbiInfo.getSupportedAbis()));
        Logger.e("AM_DATA_REC", "SnappyInit_init " + log.toString());
    }
}
