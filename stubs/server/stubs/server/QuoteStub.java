// Replacement quote server: the binary socket session of the app (framing, login, tables, text, binary, pushes).
package stubs.server;

import app.base.network.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

/**
 * Listens on ServerConfig.QUOTE_PORT. A frame is FD FD FD FD, 8 hex digits of body length, 0x09, body.
 * A body starting 'A' with "Ask=login" is the login: answered with the auth reply. A body starting 'D' is
 * a request (u8 'D', i32 request id, i32 client id, i32 instance id, u16 n, n bytes GB18030 query text):
 * answered with a 21-byte head (client id echoed as instanceId, request id as protocolId) and a table
 * (format 1), text (2) or zlib binary (3), every value computed from StockData. Pushes (10001, 10101)
 * repeat every 3 s until action=delete; every connection gets an empty frame every 20 s.
 */
public class QuoteStub {

    static final int STOCK_NAMES = 1500;
    static final Charset GBK = Charset.forName("GBK"), GB18030 = Charset.forName("GB18030");
    static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    static final int MISSING = 0x80000000;

    private final StockData data;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private ScheduledExecutorService timer;
    private int ticks;

    public QuoteStub(StockData data) {
        this.data = data;
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), ServerConfig.QUOTE_PORT));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    new Thread(c, "quote-conn").start();
                }
            } catch (IOException closed) {
                // stop() closed the server socket
            }
        }, "quote-accept");
        accept.setDaemon(true);
        accept.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quote-push");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        timer.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
        conns.clear();
    }

    private void tick() {
        ticks++;
        for (Conn c : conns) {
            if (ticks % 20 == 0) c.send(new byte[0]);
            if (ticks % 3 == 0) {
                for (Sub s : c.subs.values()) c.send(push(s));
            }
        }
    }

    /** One push subscription: the add request whose client id the pushes carry. */
    static class Sub {
        int pageId, clientId, count;
        Map<String, String> query;
    }

    class Conn implements Runnable {
        final Socket socket;
        final Map<String, Sub> subs = new LinkedHashMap<>();

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int run = 0;
                    while (run < 4) {
                        int b = in.read();
                        if (b < 0) return;
                        run = b == 0xFD ? run + 1 : 0;
                    }
                    byte[] head = new byte[9];
                    in.readFully(head);
                    byte[] body = new byte[Integer.parseInt(new String(head, 0, 8, StandardCharsets.US_ASCII).trim(), 16)];
                    in.readFully(body);
                    if (body.length > 0) handle(body);
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent garbage
            } finally {
                close();
                conns.remove(this);
            }
        }

        void handle(byte[] body) {
            if (body[0] == 'A' && new String(body, GBK).contains("Ask=login")) {
                send(new byte[]{0, 0, 0, 0, 4, 0, 'G', 'U', 'I', 'D'});
                return;
            }
            if (body[0] != 'D') return;
            ByteBuffer in = ByteBuffer.wrap(body, 1, body.length - 1).order(ByteOrder.LITTLE_ENDIAN);
            int pageId = in.getInt(), clientId = in.getInt();
            in.getInt();
            byte[] text = new byte[in.getShort() & 0xFFFF];
            in.get(text);
            Map<String, String> q = parseQuery(new String(text, GB18030));
            if (pageId == 10001 || pageId == 10101) {
                String key = pageId + "|" + q.get("codelist") + "|" + q.get("market");
                synchronized (this) {
                    if ("delete".equals(q.get("action"))) {
                        subs.remove(key);
                        return;
                    }
                    Sub s = new Sub();
                    s.pageId = pageId;
                    s.clientId = clientId;
                    s.query = q;
                    subs.put(key, s);
                    send(push(s));
                }
                return;
            }
            byte[] reply = answer(pageId, clientId, q);
            if (reply != null) send(reply);
        }

        synchronized void send(byte[] body) {
            try {
                OutputStream out = socket.getOutputStream();
                byte[] head = String.format("\u00FD\u00FD\u00FD\u00FD%08x\t", body.length).getBytes(StandardCharsets.ISO_8859_1);
                out.write(head);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static Map<String, String> parseQuery(String text) {
        Map<String, String> q = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), pair.substring(eq + 1));
        }
        return q;
    }

    byte[] answer(int pageId, int clientId, Map<String, String> q) {
        switch (pageId) {
            case 200:
            case 202:
                return frame(clientId, pageId, 1, 0, table(sorted(stocksOf(q.get("codelist")), q), ids(q.get("datatype")), 0));
            case 7:
                return frame(clientId, pageId, 1, 0, table(sorted(block(q.get("blockid")), q), new int[]{10, 199112, 264648}, 0));
            case 8:
                return frame(clientId, pageId, 2, 0, search(q.get("pattern"), q.get("needmarket")));
            case 207:
                return frame(clientId, pageId, 1, 0, minuteTable(data.get(q.get("code")), q));
            case 210:
                return frame(clientId, pageId, 1, 0, barTable(data.get(q.get("code")), q));
            case STOCK_NAMES:
                return frame(clientId, pageId, 3, 2, zlib(stockNames(q.get("market"))));
            default:
                return null;
        }
    }

    byte[] push(Sub s) {
        s.count++;
        int[] ids = s.pageId == 10101 ? new int[]{1, 10, 13, 19} : ids(s.query.get("datatype"));
        return frame(s.clientId, s.pageId, 1, 0, table(stocksOf(s.query.get("codelist")), ids, s.count));
    }

    // ---- replies

    List<StockData.Stock> stocksOf(String codeList) {
        List<StockData.Stock> list = new ArrayList<>();
        if (codeList == null) return list;
        for (String code : codeList.split(",")) {
            StockData.Stock s = data.get(code.trim());
            if (s != null) list.add(s);
        }
        return list;
    }

    /** Block "DC47" (top movers) is every stock; other ids are the hex of a hot block's id. */
    List<StockData.Stock> block(String blockId) {
        if (blockId == null || blockId.equalsIgnoreCase("DC47")) return new ArrayList<>(data.getStocks());
        List<StockData.Stock> list = new ArrayList<>();
        for (StockData.Block b : data.getBlocks()) {
            if (Integer.toHexString(b.blockId).equalsIgnoreCase(blockId)) list.addAll(stocksOf(String.join(",", b.codes)));
        }
        return list;
    }

    /** Orders by sortid (sortorder D = descending) and keeps sortcount rows from sortbegin. */
    List<StockData.Stock> sorted(List<StockData.Stock> list, Map<String, String> q) {
        if (q.get("sortid") != null) {
            int id = Integer.parseInt(q.get("sortid"));
            Comparator<StockData.Stock> by = Comparator.comparingDouble(s -> number(id, s, s.last, s.volume, 0));
            list.sort("D".equalsIgnoreCase(q.get("sortorder")) ? by.reversed() : by);
        }
        int begin = Math.min(list.size(), Integer.parseInt(q.getOrDefault("sortbegin", "0")));
        int count = Integer.parseInt(q.getOrDefault("sortcount", String.valueOf(list.size())));
        return new ArrayList<>(list.subList(begin, Math.min(list.size(), begin + count)));
    }

    static int[] ids(String dataType) {
        if (dataType == null || dataType.isEmpty()) return new int[]{10};
        String[] parts = dataType.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) ids[i] = Integer.parseInt(parts[i].trim());
        return ids;
    }

    /** A field of a quote row: price and volume are the row's, push n moves them a little. */
    static double number(int id, StockData.Stock s, double price, long volume, long epochSeconds) {
        switch (id) {
            case 1: return epochSeconds;
            case 6: return s.preClose;
            case 7: return s.open;
            case 8: return Math.max(s.high, price);
            case 9: return Math.min(s.low, price);
            case 10:
            case 11: return price;
            case 13: return volume;
            case 264648: return price - s.preClose;
            case 199112: return s.preClose == 0 ? 0 : (price - s.preClose) * 100 / s.preClose;
            default: return Double.NaN;
        }
    }

    /** Quote rows (fields 5 and 55, then ids); push > 0 is the n-th push, with a moved price. */
    byte[] table(List<StockData.Stock> stocks, int[] ids, int push) {
        Table t = new Table();
        t.string(5, 16).string(55, 64);
        for (int id : ids) {
            if (id != 5 && id != 55) t.number(id);
        }
        long now = System.currentTimeMillis() / 1000;
        for (StockData.Stock s : stocks) {
            double price = push == 0 ? s.last : Math.round(s.last * (1 + 0.002 * Math.sin(push)) * 100) / 100.0;
            long volume = s.volume + 1000L * push;
            List<Object> row = new ArrayList<>();
            row.add(String.format("%-4s%s", s.market, s.code));
            row.add(s.name);
            for (int id : ids) {
                if (id != 5 && id != 55) row.add(number(id, s, price, volume, now));
            }
            t.rows.add(row);
        }
        return t.bytes();
    }

    /** 207: the minute rows of one day (date=0 is the last trading day): 1 packed time, 10 price, 13 cumulative volume. */
    byte[] minuteTable(StockData.Stock s, Map<String, String> q) {
        Table t = new Table();
        for (int id : ids(q.get("datatype"))) t.number(id);
        if (s != null) {
            List<Bar> days = dailyBars(s);
            String date = q.getOrDefault("date", "0");
            for (Bar day : days) {
                if (!date.equals("0") && day.time != Integer.parseInt(date) || date.equals("0") && day != days.get(days.size() - 1)) continue;
                for (Bar m : minuteBars(s, day)) t.rows.add(barRow(m, t.ids, true));
            }
        }
        return t.bytes();
    }

    /** 210: bars of a period, the 1-start ones ending at end (0 = the latest). */
    byte[] barTable(StockData.Stock s, Map<String, String> q) {
        Table t = new Table();
        t.number(1);
        for (int id : ids(q.get("datatype"))) {
            if (id != 1) t.number(id);
        }
        if (s != null) {
            int period = Integer.parseInt(q.getOrDefault("period", "16384"));
            List<Bar> bars = bars(s, period);
            long end = Long.parseLong(q.getOrDefault("end", "0"));
            int count = 1 - Integer.parseInt(q.getOrDefault("start", "-799"));
            int last = bars.size();
            while (end != 0 && last > 0 && bars.get(last - 1).time > end) last--;
            for (Bar b : bars.subList(Math.max(0, last - count), last)) t.rows.add(barRow(b, t.ids, false));
        }
        return t.bytes();
    }

    static List<Object> barRow(Bar b, int[] ids, boolean cumulative) {
        List<Object> row = new ArrayList<>();
        for (int id : ids) {
            switch (id) {
                case 1: row.add((double) b.time); break;
                case 7: row.add(b.open); break;
                case 8: row.add(b.high); break;
                case 9: row.add(b.low); break;
                case 10:
                case 11: row.add(b.close); break;
                case 13: row.add((double) (cumulative ? b.cumVolume : b.volume)); break;
                default: row.add(Double.NaN);
            }
        }
        return row;
    }

    /** 8: "code|name|market|market id|english name" lines of the stocks whose code starts with, or name holds, the pattern. */
    byte[] search(String pattern, String needMarket) {
        StringBuilder text = new StringBuilder();
        String p = pattern == null ? "" : pattern.toLowerCase(Locale.ROOT);
        for (StockData.Stock s : data.getStocks()) {
            boolean marketOk = needMarket == null || needMarket.contains(s.market.substring(2, 3).equals("Q") ? "NQ" : "NY");
            boolean match = s.code.toLowerCase(Locale.ROOT).startsWith(p) || s.name.toLowerCase(Locale.ROOT).contains(p)
                    || s.nameZh != null && s.nameZh.contains(pattern);
            if (!p.isEmpty() && marketOk && match) {
                text.append(s.code).append('|').append(s.nameZh).append('|').append(s.market).append('|')
                        .append(s.marketId).append('|').append(s.name).append('\n');
            }
        }
        byte[] body = (text + "\0").getBytes(GB18030);
        return ByteBuffer.allocate(body.length + 4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length).put(body).array();
    }

    /** Stock names of parent market 168 (NYSE) or 184 (Nasdaq): status, head, then base, latest and history ini. */
    byte[] stockNames(String market) {
        Map<String, StringBuilder> sections = new LinkedHashMap<>();
        for (StockData.Stock s : data.getStocks()) {
            String parent = s.marketId >= 184 ? "184" : "168";
            if (!parent.equals(market)) continue;
            sections.computeIfAbsent("[name_" + parent + "_" + s.marketId + "]", k -> new StringBuilder())
                    .append(s.code).append('=').append(s.nameZh).append('|').append(s.name).append("@e\n");
        }
        StringBuilder ini = new StringBuilder("ConfigVer=").append(lastTradingDay().format(DateTimeFormatter.BASIC_ISO_DATE)).append('\n');
        sections.forEach((name, lines) -> ini.append(name).append('\n').append(lines));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = "upnametype=base_full;real_full;history_full\0".getBytes(GBK);
        byte[] part = ini.toString().getBytes(GBK);
        out.write(new byte[4], 0, 4);
        out.write(head, 0, head.length);
        for (int i = 0; i < 3; i++) {
            out.write(le(part.length), 0, 4);
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static byte[] zlib(byte[] raw) {
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(le(raw.length), 0, 4);
        byte[] buf = new byte[4096];
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf));
        return out.toByteArray();
    }

    // ---- bars computed from the file's day values

    static class Bar {
        long time;
        double open, high, low, close;
        long volume, cumVolume;
    }

    static LocalDate lastTradingDay() {
        LocalDate d = LocalDate.now(NEW_YORK);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.minusDays(1);
        return d;
    }

    /** 1200 trading days, oldest first: the last is the file's day, the one before closes at preClose. */
    static List<Bar> dailyBars(StockData.Stock s) {
        List<Bar> bars = new ArrayList<>();
        LocalDate d = lastTradingDay();
        double close = s.last;
        for (int k = 0; k < 1200; k++) {
            // Seeds one apart give nearly the same first draws, so the day number is spread first.
            Random r = new Random((s.code.hashCode() * 31L + d.toEpochDay()) * 0x9E3779B97F4A7C15L);
            Bar b = new Bar();
            b.time = Long.parseLong(d.format(DateTimeFormatter.BASIC_ISO_DATE));
            if (k == 0) {
                b.open = s.open; b.high = s.high; b.low = s.low; b.close = s.last; b.volume = s.volume;
            } else {
                b.close = close;
                b.open = round(close * (1 + (r.nextDouble() - 0.5) * 0.02));
                b.high = round(Math.max(b.open, close) * (1 + r.nextDouble() * 0.01));
                b.low = round(Math.min(b.open, close) * (1 - r.nextDouble() * 0.01));
                b.volume = (long) (s.volume * (0.6 + 0.8 * r.nextDouble()));
            }
            bars.add(0, b);
            close = k == 0 ? s.preClose : round(close / (1 + (r.nextDouble() - 0.5) * 0.06));
            do d = d.minusDays(1); while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return bars;
    }

    /** The 390 one-minute bars 09:31..16:00 of a day, from its open to its close within its high and low. */
    static List<Bar> minuteBars(StockData.Stock s, Bar day) {
        List<Bar> bars = new ArrayList<>();
        LocalDate d = LocalDate.parse(String.valueOf(day.time), DateTimeFormatter.BASIC_ISO_DATE);
        double prev = day.open;
        for (int i = 1; i <= 390; i++) {
            double t = i / 390.0;
            double p = day.open + (day.close - day.open) * t + (day.high - day.low) * 0.5 * Math.sin(6 * Math.PI * t) * Math.sin(Math.PI * t);
            Bar b = new Bar();
            int minute = 9 * 60 + 30 + i;
            b.time = ((long) (d.getYear() - 1900) << 20) + (d.getMonthValue() << 16) + (d.getDayOfMonth() << 11) + ((minute / 60) << 6) + minute % 60;
            b.close = round(Math.max(day.low, Math.min(day.high, p)));
            b.open = prev;
            b.high = Math.max(b.open, b.close);
            b.low = Math.min(b.open, b.close);
            b.cumVolume = day.volume * i / 390;
            b.volume = b.cumVolume - day.volume * (i - 1) / 390;
            bars.add(b);
            prev = b.close;
        }
        return bars;
    }

    /** Bars of a 210 period: 0x30nn = nn minutes over the last 5 days, 0x4000 day, 0x5001 week, 0x6001/0x6003 month/quarter, 0x7001 year. */
    static List<Bar> bars(StockData.Stock s, int period) {
        List<Bar> days = dailyBars(s);
        List<Bar> out = new ArrayList<>();
        if ((period & 0xF000) == 0x3000) {
            for (Bar day : days.subList(days.size() - 5, days.size())) {
                List<Bar> minutes = minuteBars(s, day);
                int k = Math.max(1, period & 0xFFF);
                for (int i = 0; i < minutes.size(); i += k) out.add(merge(minutes.subList(i, Math.min(minutes.size(), i + k))));
            }
            return out;
        }
        if (period == 0x4000) return days;
        List<Bar> group = new ArrayList<>();
        long key = -1;
        for (Bar day : days) {
            LocalDate d = LocalDate.parse(String.valueOf(day.time), DateTimeFormatter.BASIC_ISO_DATE);
            long k = period == 0x5001 ? d.minusDays(d.getDayOfWeek().getValue() - 1).toEpochDay()
                    : period == 0x6001 ? d.getYear() * 100 + d.getMonthValue()
                    : period == 0x6003 ? d.getYear() * 10 + (d.getMonthValue() - 1) / 3 : d.getYear();
            if (k != key && !group.isEmpty()) {
                out.add(merge(group));
                group = new ArrayList<>();
            }
            key = k;
            group.add(day);
        }
        if (!group.isEmpty()) out.add(merge(group));
        return out;
    }

    static Bar merge(List<Bar> group) {
        Bar b = new Bar();
        b.open = group.get(0).open;
        b.close = group.get(group.size() - 1).close;
        b.time = group.get(group.size() - 1).time;
        b.high = group.stream().mapToDouble(x -> x.high).max().getAsDouble();
        b.low = group.stream().mapToDouble(x -> x.low).min().getAsDouble();
        b.volume = group.stream().mapToLong(x -> x.volume).sum();
        return b;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- encoding

    /** A curve table: string fields (type 1, UTF-8) and numbers (type 4 int for the times of field 1, else type 2 packed decimal). */
    static class Table {
        List<int[]> fields = new ArrayList<>();
        int[] ids = new int[0];
        List<List<Object>> rows = new ArrayList<>();

        Table string(int id, int length) {
            fields.add(new int[]{id, 1, length});
            return this;
        }

        Table number(int id) {
            fields.add(new int[]{id, id == 1 ? 4 : 2, 4});
            ids = fields.stream().filter(f -> f[1] != 1).mapToInt(f -> f[0]).toArray();
            return this;
        }

        byte[] bytes() {
            int stride = fields.stream().mapToInt(f -> f[2]).sum();
            ByteBuffer b = ByteBuffer.allocate(28 + 8 * fields.size() + stride * rows.size()).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(24 + 8 * fields.size() + stride * rows.size());
            b.put("hx1.0\0".getBytes(StandardCharsets.US_ASCII)).putInt(rows.size()).putInt((int) (System.currentTimeMillis() / 1000));
            b.putShort((short) stride).putShort((short) fields.size()).putInt(0);
            for (int[] f : fields) b.putInt(f[0]).put((byte) f[1]).put((byte) 1).putShort((short) f[2]);
            for (List<Object> row : rows) {
                for (int i = 0; i < fields.size(); i++) {
                    int[] f = fields.get(i);
                    Object v = row.get(i);
                    if (f[1] == 1) {
                        byte[] s = new byte[f[2]];
                        byte[] text = String.valueOf(v).getBytes(StandardCharsets.UTF_8);
                        System.arraycopy(text, 0, s, 0, Math.min(text.length, s.length));
                        b.put(s);
                    } else {
                        double d = (Double) v;
                        b.putInt(Double.isNaN(d) ? MISSING : f[1] == 4 ? (int) d : packed(d));
                    }
                }
            }
            return b.array();
        }
    }

    /** PackedDecimal: bit 31 divide, bits 30..28 exponent, bit 27 negative, bits 26..0 mantissa. */
    static int packed(double v) {
        int e = 3;
        long m;
        while ((m = Math.round(Math.abs(v) * Math.pow(10, e))) > 0x7FFFFFF && e > 0) e--;
        int bits = e > 0 ? 0x80000000 | e << 28 : 0;
        for (int up = 1; m > 0x7FFFFFF; up++) {
            m = Math.round(Math.abs(v) / Math.pow(10, up));
            bits = up << 28;
        }
        return bits | (v < 0 ? 0x08000000 : 0) | (int) m;
    }

    static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /** 21-byte MiniDataHead (head length, instance id, protocol id, format, compress type, data length, field count, text length) + data. */
    static byte[] frame(int clientId, int pageId, int format, int compress, byte[] data) {
        return ByteBuffer.allocate(21 + data.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 21).putInt(clientId).putInt(pageId).put((byte) format).put((byte) compress)
                .putInt(data.length).put((byte) 0).putInt(0).put(data).array();
    }
}
