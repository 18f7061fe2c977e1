/*
 * Builds a key=value query string by chaining setters; each setter appends "key=value&" in call
 * order and toString trims the final separator, e.g. setMarket("a").setSortCount(20) gives
 * "market=a&sortcount=20".
 */
package app.net.session;

import androidx.annotation.NonNull;

/**
 * Helper for assembling query strings for market data requests.
 */
public class RequestQueryBuilder {

  private StringBuilder query = new StringBuilder();

  public RequestQueryBuilder setSortBegin(int sortBegin) {
    append("sortbegin", String.valueOf(sortBegin));
    return this;
  }

  public RequestQueryBuilder setSortCount(int sortCount) {
    append("sortcount", String.valueOf(sortCount));
    return this;
  }

  public RequestQueryBuilder setSortId(int sortId) {
    append("sortid", String.valueOf(sortId));
    return this;
  }

  /**
   * Alias for setSortBegin; calling both appends the key twice, since no setter replaces an
   * existing key.
   */
  public RequestQueryBuilder setBeginIndex(int begin) {
    return setSortBegin(begin);
  }

  /**
   * Writes the same sortcount key as setSortCount.
   */
  public RequestQueryBuilder setCount(int count) {
    return setSortCount(count);
  }

  /**
   * Writes the same sortid key as setSortId.
   */
  public RequestQueryBuilder setSortDataType(int sortId) {
    return setSortId(sortId);
  }

  public RequestQueryBuilder setZipVersion(int zipVersion) {
    append("zipVersion", String.valueOf(zipVersion));
    return this;
  }

  public RequestQueryBuilder setAction(String date) {
    append("action", date);
    return this;
  }

  public RequestQueryBuilder setBlockId(String blockid) {
    append("blockid", blockid);
    return this;
  }

  public RequestQueryBuilder setCodeList(String codeList) {
    append("codelist", codeList);
    return this;
  }

  public RequestQueryBuilder setDataType(String dataType) {
    append("datatype", dataType);
    return this;
  }

  public RequestQueryBuilder setMarket(String market) {
    append("market", market);
    return this;
  }

  public RequestQueryBuilder setNeedMarket(String needMarket) {
    append("needmarket", needMarket);
    return this;
  }

  public RequestQueryBuilder setPattern(String eventGroup) {
    append("pattern", eventGroup);
    return this;
  }

  public RequestQueryBuilder setQueryType(int queryType) {
    append("querytype", String.valueOf(queryType));
    return this;
  }

  public RequestQueryBuilder setSortOrder(String order) {
    append("sortorder", order);
    return this;
  }

  public RequestQueryBuilder setStockNameVersion(String version) {
    append("stocknamever", version);
    return this;
  }

  private void append(String key, String value) {
    // Values are appended verbatim with no URL encoding; a null String becomes the text "null"
    // through StringBuilder.
    query.append(key).append("=").append(value).append("&");
  }

  @NonNull
  @Override
  public String toString() {
    // Drop only a trailing separator, so repeated calls leave the query intact
    int last = query.length() - 1;
    // For "sortid=3&" the last index is 8, so the '&' is removed; an empty builder gives -1 and is
    // left unchanged.
    if (last >= 0 && query.charAt(last) == '&') {
      query.deleteCharAt(last);
    }
    return query.toString();
  }
}
