package app.net.session;

import com.evtanix.usstock.middleware.session.CommunicationService;

import app.codec.LittleEndianOutputStream;
import app.net.FenlaDexRegistry;
import app.net.Requester;
import app.net.packet.Packet;
import app.util.AmLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A socket data request. Its body, little-endian: u8 'D', i32 request id, i32 client id, i32
 * instance id, u16 n, n bytes of the query text in the request's charset (GBK unless set). The
 * server echoes the client id in the instanceId of its response head.
 */
public abstract class BaseRequest {

  protected final Packet header = new Packet();
  private int sessionType;
  private int clientId;
  private String params = "";
  private Charset charset = Charset.forName("GBK");

  public BaseRequest(int requestType) {
    header.pageId = requestType;
  }

  public void setSessionType(int sessionType) {
    this.sessionType = sessionType;
  }

  public void bindSessionType(int sessionType) {
    setSessionType(sessionType);
  }

  public void setClientId(int clientId) {
    this.clientId = clientId;
  }

  public void setRequestParams(String params) {
    this.params = params;
  }

  public void charset(Charset charset) {
    this.charset = charset;
  }

  /**
   * A one-shot request: the requester gets the first response only.
   */
  public void setRequestParams(int requestId, Requester requester, String params) {
    header.pageId = requestId;
    clientId = FenlaDexRegistry.register(requester);
    this.params = params;
  }

  public void init(int requestId, Requester requester, String params) {
    setRequestParams(requestId, requester, params);
  }

  /**
   * A push request: the requester stays registered for every response.
   */
  public void setPushParams(int requestId, Requester requester, String params) {
    header.pageId = requestId;
    clientId = FenlaDexRegistry.registerPush(requester);
    this.params = params;
  }

  public void prepare(int requestId, Requester requester, String params) {
    setPushParams(requestId, requester, params);
  }

  public void request() {
    CommunicationService service = CommunicationService.getService();
    if (service == null || service.getHandler() == null) {
      AmLog.e("AM_DATA_REQ", "BaseRequest_request(): no communication service, request " + header.pageId + " dropped.");
      return;
    }
    service.getHandler().submitParam(new RequestParam(encode(), sessionType));
  }

  byte[] encode() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
    byte[] text = params.getBytes(charset);
    try {
      out.write('D');
      out.writeInt(header.pageId);
      out.writeInt(clientId);
      out.writeInt(header.instanceId);
      out.writeShort(text.length);
      out.write(text);
    } catch (IOException e) {
      AmLog.logException(e);
    }
    return bytes.toByteArray();
  }
}
