// Stand-in for the app's REST backend: device activity and the usage summaries (POST usage/summary)
// computed from it. Activity is what the devices report through DeviceLink: a fan is on while its
// speed is above 0 (heavy load), a switch while its bit in the gateway's state frame is set (light
// load). usageSum is seconds switched on within a bucket; usageTime is the bucket: hour 0-23 of
// today, day 1-7 of this week (Monday 1), day 1-31 of this month, month 1-12 of this year.
package standin.backend;

import static standin.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Usage {

    private static final class Log {
        String userUid = "";
        String[] where; // placeUid, floorUid, floorName, roomUid, roomName, deviceUid, deviceName
        boolean heavy;
        long onSince = -1;
        final List<long[]> periods = new ArrayList<>();
    }

    private final Map<String, Log> logs = new ConcurrentHashMap<>();

    /** Takes a device's answer or report and notes each load that went on or off. */
    void record(BackendServer backend, String type, String id, JsonObject payload) {
        String pl = str(payload, "PL");
        if (pl.length() < 8 || !payload.has("OC")) return;
        int oc = payload.get("OC").getAsInt();
        long now = System.currentTimeMillis();
        if ("WifiFan".equals(type) && oc == 11) {
            boolean on = Integer.parseInt(pl.substring(6, 8), 16) > 0;
            note("fan:" + id, "", true, on, now, () -> DeviceLink.locate(backend, "", "wifiFans", "deviceMetaUid", id, 0));
        } else if ("SmartGateway".equals(type) && oc == 1) {
            int control = Integer.parseInt(pl.substring(4, 6), 16);
            int present = Integer.parseInt(pl.substring(6, 8), 16);
            String did = str(payload, "DID");
            String user = str(payload, "userUid");
            int ordinal = 0;
            for (int bit = 0; bit < 8; bit++) {
                if ((present & (1 << bit)) == 0) continue;
                int o = ++ordinal;
                note("switch:" + user + ":" + did + ":" + o, user, false, (control & (1 << bit)) != 0, now,
                        () -> DeviceLink.locate(backend, user, "devices", "", did, o));
            }
        }
    }

    private void note(String key, String user, boolean heavy, boolean on, long now, java.util.function.Supplier<String[]> where) {
        Log log = logs.computeIfAbsent(key, k -> new Log());
        synchronized (log) {
            String[] w = where.get();
            if (w == null && log.where == null) return; // a load that no place lists
            if (w != null) log.where = w;
            log.userUid = user;
            log.heavy = heavy;
            if (on && log.onSince < 0) log.onSince = now;
            if (!on && log.onSince >= 0) {
                log.periods.add(new long[]{log.onSince, now});
                log.onSince = -1;
            }
        }
    }

    JsonObject summary(BackendServer backend, String me, JsonObject filter) {
        String mode = str(filter, "durationMode").isEmpty() ? "DAY_WISE" : str(filter, "durationMode");
        String type = str(filter, "type");
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDateTime start;
        LocalDateTime previous;
        int first;
        int count;
        switch (mode) {
            case "WEEK_WISE":
                start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay();
                previous = start.minusWeeks(1);
                first = 1;
                count = 7;
                break;
            case "MONTH_WISE":
                start = today.withDayOfMonth(1).atStartOfDay();
                previous = start.minusMonths(1);
                first = 1;
                count = today.lengthOfMonth();
                break;
            case "YEAR_WISE":
                start = today.withDayOfYear(1).atStartOfDay();
                previous = start.minusYears(1);
                first = 1;
                count = 12;
                break;
            default:
                start = today.atStartOfDay();
                previous = start.minusDays(1);
                first = 0;
                count = 24;
        }
        long[] bounds = new long[count + 1];
        for (int i = 0; i <= count; i++) bounds[i] = step(start, mode, i).atZone(zone).toInstant().toEpochMilli();
        long previousStart = previous.atZone(zone).toInstant().toEpochMilli();
        long now = System.currentTimeMillis();

        long[] light = new long[count];
        long[] heavy = new long[count];
        long previousTotal = 0;
        Map<String, long[]> groups = new LinkedHashMap<>();
        Map<String, String[]> groupWhere = new LinkedHashMap<>();
        boolean byRoom = type.startsWith("ROOM_WISE");
        for (Log log : logs.values()) {
            long[] seconds = new long[count];
            synchronized (log) {
                String[] w = log.where;
                if (w == null) continue;
                boolean mine = log.userUid.isEmpty() ? ownedBy(backend, me, w[0]) : log.userUid.equals(me);
                if (!mine || !matches(filter, "placeUid", w[0]) || !matches(filter, "floorUid", w[1])
                        || !matches(filter, "roomUid", w[3])) continue;
                List<long[]> periods = new ArrayList<>(log.periods);
                if (log.onSince >= 0) periods.add(new long[]{log.onSince, now});
                for (long[] p : periods) {
                    for (int i = 0; i < count; i++) seconds[i] += overlap(p, bounds[i], bounds[i + 1]) / 1000;
                    previousTotal += overlap(p, previousStart, bounds[0]) / 1000;
                }
                boolean wanted = type.endsWith("LIGHT_LOADS") ? !log.heavy : !type.endsWith("HEAVY_LOADS") || log.heavy;
                String group = byRoom ? w[3] : w[5];
                if (wanted) {
                    groupWhere.put(group, w);
                    long[] sum = groups.computeIfAbsent(group, k -> new long[count]);
                    for (int i = 0; i < count; i++) sum[i] += seconds[i];
                }
                for (int i = 0; i < count; i++) (log.heavy ? heavy : light)[i] += seconds[i];
            }
        }
        JsonObject answer = new JsonObject();
        // no use at all in the previous period is no previous total (the app shows no percentage)
        if (previousTotal > 0) answer.addProperty("previousTotalConsumption", previousTotal);
        answer.add("lightLoads", buckets(light, first));
        answer.add("heavyLoads", buckets(heavy, first));
        JsonArray loads = new JsonArray();
        for (Map.Entry<String, long[]> g : groups.entrySet()) {
            String[] w = groupWhere.get(g.getKey());
            JsonObject o = BackendServer.obj("floorUid", w[1], "floorName", w[2], "roomUid", w[3], "roomName", w[4]);
            if (!byRoom) {
                o.addProperty("deviceUid", w[5]);
                o.addProperty("deviceName", w[6]);
            }
            o.add("loads", buckets(g.getValue(), first));
            loads.add(o);
        }
        answer.add("loads", loads);
        return answer;
    }

    private static boolean ownedBy(BackendServer backend, String me, String placeUid) {
        JsonObject place = backend.places.get(placeUid);
        return place != null && str(place, "userUid").equals(me);
    }

    private static boolean matches(JsonObject filter, String key, String value) {
        return str(filter, key).isEmpty() || str(filter, key).equals(value);
    }

    private static LocalDateTime step(LocalDateTime start, String mode, int i) {
        switch (mode) {
            case "WEEK_WISE":
            case "MONTH_WISE":
                return start.plusDays(i);
            case "YEAR_WISE":
                return start.plusMonths(i);
            default:
                return start.plusHours(i);
        }
    }

    private static long overlap(long[] p, long from, long to) {
        return Math.max(0, Math.min(p[1], to) - Math.max(p[0], from));
    }

    private static JsonArray buckets(long[] seconds, int first) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < seconds.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("usageSum", seconds[i]);
            o.addProperty("usageTime", first + i);
            a.add(o);
        }
        return a;
    }
}
