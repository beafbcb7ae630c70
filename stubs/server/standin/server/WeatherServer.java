// Stand-in for the weather service behind the com.qweather.sdk stand-in (/weather/): the cities it
// holds (data/weather/cities.json: place, time zone and monthly climate normals) answer
//   GET geo/city/lookup?location=<lon>,<lat>&lang=  -> the nearest cities first, and
//   GET weather/7d?location=<lon>,<lat>|<city id>&lang=&unit=m|i -> 7 days from today,
// in the QWeather JSON form ({"code":"200", ...}; errors {"code":"400"|"404", "error":{...}}).
// A day's temperatures, sky, rain, wind and humidity follow the nearest city's normals for that date
// with a day-to-day spread fixed by city and date; sunrise, sunset, UV and moon phase are computed for
// the place and date.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Loads the city list once from cities.json and answers both requests from it. handle takes the
 * location either as longitude,latitude within ±180/±90 or as a city id, and sorts every city by
 * great-circle distance from that point. It then answers the lookup with the closest three cities,
 * or answers the forecast with seven days starting from the city's own local date. Each day's
 * numbers come from a Random seeded with the id's hashCode times 31 plus the epoch day. The
 * monthly normals are blended linearly between the middles of neighbouring months.
 */
final class WeatherServer {
    private static final String[] DIRS_EN = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private static final String[] DIRS_ZH = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] PHASES_EN = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
            "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent"};
    private static final String[] PHASES_ZH = {"新月", "蛾眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};

    private final List<JsonObject> cities = new ArrayList<>();

    WeatherServer(File root) {
        for (JsonElement e : Call.readJson(new File(root, "cities.json")).getAsJsonArray()) {
            cities.add(e.getAsJsonObject());
        }
    }

    void handle(Call call) throws IOException {
        // No key or credential parameter is ever read here, so unauthenticated requests are
        // answered, unlike QWeather, which rejects requests without a valid key.
        String location = call.query.get("location");
        boolean zh = call.query.getOrDefault("lang", "en").startsWith("zh");
        if (!call.path.equals("geo/city/lookup") && !call.path.equals("weather/7d")) {
            call.sendJson(error(404, "Not Found", "no such request: " + call.path));
            return;
        }
        double[] lonLat = parseLonLat(location);
        JsonObject byId = null;
        // Only coordinates or an exact city id are accepted; anything else, such as a city name,
        // gets a 400 here, while QWeather's city lookup also searches by name.
        if (lonLat == null && location != null) {
            for (JsonObject c : cities) {
                if (location.equals(Call.str(c, "id"))) {
                    byId = c;
                    lonLat = new double[]{Call.dbl(c, "lon", 0), Call.dbl(c, "lat", 0)};
                }
            }
        }
        if (lonLat == null) {
            call.sendJson(error(400, "Invalid Parameters", "location must be <longitude>,<latitude> or a city id: " + location));
            return;
        }
        List<JsonObject> near = nearest(lonLat[0], lonLat[1]);
        if (call.path.equals("geo/city/lookup")) {
            JsonArray list = new JsonArray();
            // At most three cities come back and any number parameter is ignored, unlike
            // QWeather's lookup, which returns up to ten by default.
            for (JsonObject c : near.subList(0, Math.min(3, near.size()))) {
                list.add(cityJson(c, zh));
            }
            JsonObject rsp = new JsonObject();
            rsp.addProperty("code", "200");
            rsp.add("location", list);
            call.sendJson(rsp);
        } else {
            JsonObject city = byId != null ? byId : near.get(0);
            call.sendJson(forecast(city, lonLat[0], lonLat[1], zh, "i".equals(call.query.get("unit"))));
        }
    }

    private static double[] parseLonLat(String location) {
        if (location == null || !location.contains(",")) {
            return null;
        }
        try {
            String[] p = location.split(",");
            double lon = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            return Math.abs(lon) <= 180 && Math.abs(lat) <= 90 ? new double[]{lon, lat} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<JsonObject> nearest(double lon, double lat) {
        List<JsonObject> sorted = new ArrayList<>(cities);
        sorted.sort(Comparator.comparingDouble(c -> distanceKm(lat, lon, Call.dbl(c, "lat", 0), Call.dbl(c, "lon", 0))));
        return sorted;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject cityJson(JsonObject c, boolean zh) {
        JsonObject names = zh && Call.obj(c, "zh") != null ? Call.obj(c, "zh") : c;
        JsonObject o = new JsonObject();
        o.addProperty("name", Call.str(names, "name"));
        o.addProperty("id", Call.str(c, "id"));
        o.addProperty("lat", String.valueOf(Call.dbl(c, "lat", 0)));
        o.addProperty("lon", String.valueOf(Call.dbl(c, "lon", 0)));
        o.addProperty("adm2", Call.str(names, "adm2"));
        o.addProperty("adm1", Call.str(names, "adm1"));
        o.addProperty("country", Call.str(names, "country"));
        String tz = Call.str(c, "tz");
        o.addProperty("tz", tz);
        o.addProperty("utcOffset", ZonedDateTime.now(ZoneId.of(tz)).getOffset().getId().replace("Z", "+00:00"));
        o.addProperty("type", "city");
        return o;
    }

    private JsonObject forecast(JsonObject city, double lon, double lat, boolean zh, boolean imperial) {
        ZoneId zone = ZoneId.of(Call.str(city, "tz"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            daily.add(day(city, lon, lat, now.toLocalDate().plusDays(i), zone, zh, imperial));
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("code", "200");
        rsp.addProperty("updateTime", now.truncatedTo(ChronoUnit.HOURS)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")));
        rsp.add("daily", daily);
        return rsp;
    }

    /** One day of the forecast for the city's normals, at the place asked. */
    private JsonObject day(JsonObject city, double lon, double lat, LocalDate date, ZoneId zone, boolean zh, boolean imperial) {
        Random rnd = new Random(Call.str(city, "id").hashCode() * 31L + date.toEpochDay());
        double spread = rnd.nextGaussian();
        double tMax = normal(city, "tmax", date) + 2.5 * spread;
        double tMin = normal(city, "tmin", date) + 2.0 * spread + rnd.nextGaussian();
        if (tMin > tMax - 2) {
            tMin = tMax - 2;
        }
        double rainChance = normal(city, "rainDays", date) / date.lengthOfMonth();
        double r = rnd.nextDouble();
        double precip = 0;
        int cloud;
        String iconDay;
        String iconNight;
        String textDay;
        String textNight;
        if (r < rainChance) {
            precip = 0.5 + 20 * Math.pow(rnd.nextDouble(), 2);
            cloud = 80 + rnd.nextInt(21);
            boolean snow = tMax <= 1;
            if (snow) {
                iconDay = precip < 5 ? "400" : "401";
                textDay = zh ? (precip < 5 ? "小雪" : "中雪") : (precip < 5 ? "Light Snow" : "Moderate Snow");
            } else {
                iconDay = precip < 5 ? "305" : (precip < 15 ? "306" : "307");
                textDay = zh ? (precip < 5 ? "小雨" : (precip < 15 ? "中雨" : "大雨"))
                        : (precip < 5 ? "Light Rain" : (precip < 15 ? "Moderate Rain" : "Heavy Rain"));
            }
            iconNight = iconDay;
            textNight = textDay;
        } else if (r < rainChance + 0.3) {
            cloud = 40 + rnd.nextInt(55);
            boolean overcast = cloud > 80;
            iconDay = overcast ? "104" : "101";
            iconNight = overcast ? "104" : "151";
            textDay = zh ? (overcast ? "阴" : "多云") : (overcast ? "Overcast" : "Cloudy");
            textNight = textDay;
        } else {
            cloud = rnd.nextInt(21);
            iconDay = "100";
            iconNight = "150";
            textDay = zh ? "晴" : "Sunny";
            textNight = zh ? "晴" : "Clear";
        }
        int humidity = (int) Math.round(normal(city, "humidity", date) + (precip > 0 ? 12 : -cloud / 10.0) + 4 * rnd.nextGaussian());
        humidity = Math.max(10, Math.min(100, humidity));
        double windDay = 4 + rnd.nextDouble() * 22;
        double windNight = windDay * (0.5 + rnd.nextDouble() * 0.4);
        int dirDay = rnd.nextInt(360);
        int dirNight = (dirDay + rnd.nextInt(90) - 45 + 360) % 360;
        double vis = precip > 0 ? 6 + rnd.nextInt(6) : (cloud > 50 ? 15 + rnd.nextInt(8) : 25 + rnd.nextInt(6));

        // sun position for the place and date
        int doy = date.getDayOfYear();
        double g = 2 * Math.PI / 365 * (doy - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double latR = Math.toRadians(lat);
        double cosHa = (Math.cos(Math.toRadians(90.833)) - Math.sin(latR) * Math.sin(decl)) / (Math.cos(latR) * Math.cos(decl));
        String sunrise = "";
        String sunset = "";
        if (Math.abs(cosHa) <= 1) {
            double ha = Math.toDegrees(Math.acos(cosHa));
            double noonUtcMin = 720 - 4 * lon - eqTime;
            sunrise = localTime(date, noonUtcMin - 4 * ha, zone);
            sunset = localTime(date, noonUtcMin + 4 * ha, zone);
        }
        double noonElevation = 90 - Math.abs(lat - Math.toDegrees(decl));
        double uv = Math.max(0, 12.5 * Math.pow(Math.sin(Math.toRadians(Math.max(0, noonElevation))), 2.5))
                * (precip > 0 ? 0.3 : (cloud > 50 ? 0.6 : 1));

        // moon phase from the new moon of 2000-01-06 18:14 UTC and the synodic month
        double days = ChronoUnit.MINUTES.between(LocalDateTime.of(2000, 1, 6, 18, 14),
                date.atTime(12, 0)) / 1440.0;
        double age = ((days % 29.530588853) + 29.530588853) % 29.530588853;
        int phase = (int) Math.floor(age / 29.530588853 * 8 + 0.5) % 8;

        JsonObject d = new JsonObject();
        d.addProperty("fxDate", date.toString());
        d.addProperty("sunrise", sunrise);
        d.addProperty("sunset", sunset);
        // Moonrise and moonset are always empty strings here, whereas QWeather fills them with
        // times.
        d.addProperty("moonrise", "");
        d.addProperty("moonset", "");
        d.addProperty("moonPhase", zh ? PHASES_ZH[phase] : PHASES_EN[phase]);
        d.addProperty("moonPhaseIcon", String.valueOf(800 + phase));
        d.addProperty("tempMax", String.valueOf(Math.round(imperial ? tMax * 9 / 5 + 32 : tMax)));
        d.addProperty("tempMin", String.valueOf(Math.round(imperial ? tMin * 9 / 5 + 32 : tMin)));
        d.addProperty("iconDay", iconDay);
        d.addProperty("textDay", textDay);
        d.addProperty("iconNight", iconNight);
        d.addProperty("textNight", textNight);
        d.addProperty("wind360Day", String.valueOf(dirDay));
        d.addProperty("windDirDay", direction(dirDay, zh));
        d.addProperty("windScaleDay", scale(windDay));
        d.addProperty("windSpeedDay", String.valueOf(Math.round(imperial ? windDay * 0.621 : windDay)));
        d.addProperty("wind360Night", String.valueOf(dirNight));
        d.addProperty("windDirNight", direction(dirNight, zh));
        d.addProperty("windScaleNight", scale(windNight));
        d.addProperty("windSpeedNight", String.valueOf(Math.round(imperial ? windNight * 0.621 : windNight)));
        d.addProperty("humidity", String.valueOf(humidity));
        d.addProperty("precip", String.format(Locale.US, imperial ? "%.2f" : "%.1f", imperial ? precip / 25.4 : precip));
        d.addProperty("pressure", String.valueOf(Math.round(1013 + 6 * rnd.nextGaussian() - (precip > 0 ? 6 : 0))));
        d.addProperty("vis", String.valueOf(Math.round(imperial ? vis * 0.621 : vis)));
        d.addProperty("cloud", String.valueOf(cloud));
        d.addProperty("uvIndex", String.valueOf(Math.round(uv)));
        return d;
    }

    /** A monthly normal of the city for the date, read between the middles of the months. */
    private static double normal(JsonObject city, String name, LocalDate date) {
        JsonArray months = city.getAsJsonArray(name);
        int m = date.getMonthValue() - 1;
        double pos = (date.getDayOfMonth() - 15.0) / date.lengthOfMonth();
        int other = pos >= 0 ? (m + 1) % 12 : (m + 11) % 12;
        double a = months.get(m).getAsDouble();
        double b = months.get(other).getAsDouble();
        return a + (b - a) * Math.abs(pos);
    }

    private static String localTime(LocalDate date, double utcMinutes, ZoneId zone) {
        ZonedDateTime utc = date.atTime(LocalTime.MIDNIGHT).atZone(ZoneOffset.UTC).plusSeconds(Math.round(utcMinutes * 60));
        return utc.withZoneSameInstant(zone).toLocalTime().truncatedTo(ChronoUnit.MINUTES).toString();
    }

    private static String direction(int degrees, boolean zh) {
        int i = (int) Math.round(degrees / 45.0) % 8;
        return zh ? DIRS_ZH[i] : DIRS_EN[i];
    }

    /** The Beaufort range QWeather names for a wind speed in km/h. */
    private static String scale(double kmh) {
        if (kmh < 20) {
            return "1-3";
        }
        if (kmh < 29) {
            return "3-4";
        }
        if (kmh < 39) {
            return "4-5";
        }
        return "5-6";
    }

    private static JsonObject error(int status, String title, String detail) {
        JsonObject e = new JsonObject();
        e.addProperty("status", status);
        e.addProperty("type", title.toLowerCase(Locale.ROOT).replace(' ', '-'));
        e.addProperty("title", title);
        e.addProperty("detail", detail);
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(status));
        o.add("error", e);
        return o;
    }
}
