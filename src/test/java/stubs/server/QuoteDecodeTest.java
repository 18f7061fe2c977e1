/*
 * Frames a one-stock table with QuoteStub, decodes it with the app's PackageDecoder and reads
 * stocks from it with RealTimeDataClient, so the stub and the app are checked against the same
 * format.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.fenladex.ResponseData;
import app.stock.data.RealTimeDataClient;
import app.startup.net.codec.PackageDecoder;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * A table packet as the quote server frames it, decoded by the app's decoder and read into stocks.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDecodeTest {

  @Test
  public void tableKeepsNegativeValuesAndDropsMissingOnes() {
    StockData.Stock s = new StockData.Stock();
    s.code = "AAPL";
    s.market = "UNQQ";
    s.name = "Apple Inc";
    s.last = 187.25;
    // preClose is above last, so the table carries a negative value, which must come back as −0.5
    // with its sign.
    s.preClose = 187.75;
    // The first frame argument, 7, must come back as the decoded instanceId.
    byte[] body = QuoteStub.frame(7, 200, 1, 0, new QuoteStub(null).table(Collections.singletonList(s), new int[]{10, 264648, 48}, 0));

    ResponseData data = new PackageDecoder().decode(body, 0, body.length, 0, 1);
    assertEquals(7, data.instanceId);
    List<Stock> stocks = new RealTimeDataClient("").parseStocks((StuffCurveStruct) data);
    assertEquals("AAPL", stocks.get(0).getStockCode());
    assertEquals("Apple Inc", stocks.get(0).getStockName());
    assertEquals(187.25, stocks.get(0).getValue().get(10), 1e-9);
    assertEquals(-0.5, stocks.get(0).getValue().get(264648), 1e-9);
    // A requested field with no value must read as null, not as zero.
    assertNull(stocks.get(0).getValue().get(48));
  }
}
