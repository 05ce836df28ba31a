// Stand-in replacement for the app's back-end: the generic record store (one TSV file a kind in data/) and shared helpers.
package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Records of every kind, loaded from {@code data/<kind>.tsv} (lines starting with '#' are comments, the first other line
 * names the columns). Writes change the live lists in memory only. Keys starting with '_' are working values that
 * {@link #json} leaves out.
 */
public final class Store {
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter[] READ = {DateTimeFormatter.ofPattern("d/M/yyyy"),
            DateTimeFormatter.ofPattern("yyyy-M-d"), DateTimeFormatter.ofPattern("d-M-yyyy"),
            DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH)};
    private final Map<String, List<Row>> kinds = new HashMap<>();

    /** One record, or one answer row: column name to value (data values are Strings; computed ones Numbers). */
    public static final class Row extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;
        public Row() { }
        public Row(Map<String, ?> m) { super(m); }
        public Row with(String k, Object v) { put(k, v); return this; }
        public String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        public double d(String k) {
            Object v = get(k);
            if (v instanceof Number n) return n.doubleValue();
            try { return Double.parseDouble(s(k).replace(",", "")); } catch (NumberFormatException e) { return 0; }
        }
        /** A new row holding the given keys; "Out:In" copies In under the name Out. */
        public Row pick(String... keys) {
            Row r = new Row();
            for (String k : keys) { int i = k.indexOf(':'); r.put(i < 0 ? k : k.substring(0, i), get(i < 0 ? k : k.substring(i + 1))); }
            return r;
        }
    }

    public static Store load(Path dir) throws IOException {
        Store s = new Store();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.tsv")) {
            for (Path f : files) {
                String[] head = null;
                List<Row> rows = s.all(f.getFileName().toString().replaceFirst("\\.tsv$", ""));
                for (String line : Files.readAllLines(f)) {
                    if (line.isBlank() || line.startsWith("#")) continue;
                    String[] v = line.split("\t", -1);
                    if (head == null) { head = v; continue; }
                    Row r = new Row();
                    for (int i = 0; i < head.length; i++) r.put(head[i].trim(), i < v.length ? v[i].trim() : "");
                    rows.add(r);
                }
            }
        }
        return s;
    }

    /** The live list of a kind (add to it to write a record). */
    public synchronized List<Row> all(String kind) { return kinds.computeIfAbsent(kind, k -> new ArrayList<>()); }

    /** Rows whose fields equal the given field/value pairs, ignoring case; a null value matches any. */
    public List<Row> find(String kind, String... fv) {
        return all(kind).stream().filter(r -> {
            for (int i = 0; i < fv.length; i += 2) if (fv[i + 1] != null && !fv[i + 1].equalsIgnoreCase(r.s(fv[i]))) return false;
            return true;
        }).collect(Collectors.toList());
    }

    public Row one(String kind, String... fv) { List<Row> l = find(kind, fv); return l.isEmpty() ? new Row() : l.get(0); }

    // ---- shared helpers for the handlers: numbers, dates, filters, sums, groups ----

    public static double r2(double v) { return Double.isFinite(v) ? Math.round(v * 100) / 100.0 : 0; }

    public static double sum(Collection<Row> rows, String key) { return rows.stream().mapToDouble(r -> r.d(key)).sum(); }

    public static <T> List<T> where(Collection<T> rows, Predicate<T> p) { return rows.stream().filter(p).collect(Collectors.toList()); }

    /** A date in dd/MM/yyyy (or d/M/yyyy, yyyy-MM-dd, dd-MM-yyyy, dd-MMM-yyyy); null if blank or unreadable. */
    public static LocalDate date(String s) {
        s = s == null ? "" : s.trim().split("[ T]")[0];
        for (DateTimeFormatter f : READ) try { return LocalDate.parse(s, f); } catch (RuntimeException e) { /* next */ }
        return null;
    }

    public static boolean within(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** Sets a holding's cost, value, ABS %, annualised XIRR % (over from..to) and the working keys _c, _v, _d. */
    public static Row hold(Row r, double cost, double value, LocalDate from, LocalDate to) {
        double days = from == null || to == null ? 0 : ChronoUnit.DAYS.between(from, to);
        return r.with("ABS", abs(cost, value)).with("XIRR", xirr(cost, value, days)).with("_c", cost).with("_v", value).with("_d", days);
    }

    static double abs(double cost, double value) { return cost > 0 ? r2((value - cost) / cost * 100) : 0; }

    static double xirr(double cost, double value, double days) {
        return cost > 0 && value > 0 && days >= 1 ? r2((Math.pow(value / cost, 365.0 / days) - 1) * 100) : 0;
    }

    /**
     * Totals of rows: "Out=In" sums In, "Out:In" and plain "K" copy from the first row. ABS and XIRR come from the
     * rows' _c/_v/_d (cost-weighted days).
     */
    public static Row total(List<Row> rows, String... specs) {
        Row first = rows.isEmpty() ? new Row() : rows.get(0), t = new Row();
        for (String sp : specs) {
            int i = sp.indexOf('=');
            if (i < 0) t.putAll(first.pick(sp)); else t.put(sp.substring(0, i), r2(sum(rows, sp.substring(i + 1))));
        }
        double c = sum(rows, "_c"), v = sum(rows, "_v"), cd = rows.stream().mapToDouble(r -> r.d("_c") * r.d("_d")).sum();
        return hold(t, c, v, LocalDate.EPOCH, LocalDate.EPOCH.plusDays(c > 0 ? Math.round(cd / c) : 0));
    }

    /** One {@link #total} per distinct value of key, in first-seen order. */
    public static List<Row> group(List<Row> rows, String key, String... specs) {
        Map<String, List<Row>> g = rows.stream().collect(Collectors.groupingBy(r -> r.s(key), LinkedHashMap::new, Collectors.toList()));
        return g.values().stream().map(l -> total(l, specs)).collect(Collectors.toList());
    }

    /** JSON text of maps, lists, strings, numbers and booleans; map keys starting with '_' are left out. */
    public static String json(Object o) {
        StringBuilder b = new StringBuilder();
        json(o, b);
        return b.toString();
    }

    private static void json(Object o, StringBuilder b) {
        if (o == null) b.append("null");
        else if (o instanceof Map<?, ?> m) {
            b.append('{');
            m.forEach((k, v) -> {
                if (String.valueOf(k).startsWith("_")) return;
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                json(String.valueOf(k), b);
                b.append(':');
                json(v, b);
            });
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            for (Object v : c) { if (b.charAt(b.length() - 1) != '[') b.append(','); json(v, b); }
            b.append(']');
        } else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            b.append(Double.isFinite(d) ? BigDecimal.valueOf(d).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : "0");
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }
}
