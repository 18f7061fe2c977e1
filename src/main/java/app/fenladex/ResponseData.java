package app.fenladex;

/**
 * Base of the decoded server data. stuffBase keeps the ids of the frame head: instanceId is the
 * client id of the requester, protocolId the request id.
 */
public class ResponseData {

  public int instanceId;
  public int protocolId;
  public boolean exceptionWhenParse;

  public ResponseData() {
  }

  public void stuffBase(MiniDataHead head) {
    instanceId = head.getInstanceId();
    protocolId = head.getProtocolId();
  }

  public void setExceptionWhenParse(boolean exceptionWhenParse) {
    this.exceptionWhenParse = exceptionWhenParse;
  }

  public String getDataType() {
    return "data";
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[instanceId=" + instanceId + ", protocolId=" + protocolId + "]";
  }
}
