/* Stand-in for the backend's accounting statistics (benuAccount*MobileController): aggregates of the
   seed's usage records of one account, by app (time, hours), terminal (MB) or service (MB). */
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Seed.Use;

class Usage {
    static final int TIME = 0, TERMINAL = 1, SERVICE = 2;
    private final Seed seed;

    Usage(Seed seed) {
        this.seed = seed;
    }

    /** The statistic a controller serves, or -1. */
    static int kind(String controller) {
        return "benuAccountMobileController".equals(controller) ? TIME
                : "benuAccountMacMobileController".equals(controller) ? TERMINAL
                : "benuAccountServiceMobileController".equals(controller) ? SERVICE : -1;
    }

    private List<Use> records(String account) {
        List<Use> list = seed.usage.get(account);
        return list == null ? Collections.<Use>emptyList() : list;
    }

    private static String name(Use u, int kind) {
        return kind == TIME ? u.app : kind == TERMINAL ? u.term : u.svc;
    }

    /** Today's 24 hourly values of the top size series by total, and the ceiling of their largest value. */
    Map<String, Object> dayFlow(String account, int kind, int size) {
        final Map<String, double[]> series = new LinkedHashMap<String, double[]>();
        for (Use u : records(account)) {
            if (u.d == 0) {
                double[] s = series.get(name(u, kind));
                if (s == null) {
                    s = new double[24];
                    series.put(name(u, kind), s);
                }
                s[u.h] += kind == TIME ? u.hours : u.mb;
            }
        }
        List<String> names = new ArrayList<String>(series.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(sum(series.get(b)), sum(series.get(a)));
            }
        });
        List<Object> list = new ArrayList<Object>();
        double max = 0;
        for (String n : names.subList(0, Math.min(size, names.size()))) {
            double[] data = series.get(n);
            for (int h = 0; h < data.length; h++) {
                data[h] = round(data[h]);
                max = Math.max(max, data[h]);
            }
            list.add(Api.map("name", n, "data", data));
        }
        return Api.map("list", list, "maxValue", (int) Math.ceil(max));
    }

    /** Rows over the last days days (1 = today), largest first (by hours for time, else by MB). */
    List<Object> list(String account, final int kind, int days) {
        final Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        for (Use u : records(account)) {
            if (u.d < days) {
                double[] s = sums.get(name(u, kind));
                if (s == null) {
                    s = new double[2];
                    sums.put(name(u, kind), s);
                }
                s[0] += u.mb;
                s[1] += u.hours;
            }
        }
        List<String> names = new ArrayList<String>(sums.keySet());
        final int by = kind == TIME ? 1 : 0;
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(sums.get(b)[by], sums.get(a)[by]);
            }
        });
        List<Object> rows = new ArrayList<Object>();
        for (String n : names) {
            String icon = seed.icons.get(n);
            rows.add(Api.map("appName", n, "appUrl", icon == null ? "" : seed.base + "/pictures/" + icon + ".png",
                    "flow", round(sums.get(n)[0]),
                    "hours", BigDecimal.valueOf(round(sums.get(n)[1])).stripTrailingZeros().toPlainString() + "小时"));
        }
        return rows;
    }

    private static double sum(double[] v) {
        double s = 0;
        for (double x : v) {
            s += x;
        }
        return s;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
