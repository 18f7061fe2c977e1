/*
 * Plain holder for one packet: routing ids, priority, flags, a compression flag and the payload
 * bytes. The fields are public and only the payload has a setter, which stores the given array
 * itself rather than a copy.
 */
package app.net.packet;

public class Packet {


    /** 压缩标志 */
    public boolean compressed = false;


    public void setData(byte[] decompressedData) {
        data = decompressedData;
    }

    public int getFrameId() {
        return frameId;
    }


    public boolean isCompressed() {
        return compressed;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int packageId;

    public int pageId;

    public int getPageId() {
        return pageId;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPriority() {
        return priority;
    }

    /** 数据内容 */
    public byte[] data;

    public byte[] getData() {
        return data;
    }

    public int getFlags() {
        return flags;
    }

    public int priority, flags, frameId, instanceId;
}
