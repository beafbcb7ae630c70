/*
 * Plain mutable holder for a weather lookup: a result code, an explanation text, the weather data
 * kept as an unparsed JSON string, and a cache time.
 */
package com.eltavel.fitup.network;

public class QueryWeatherResult {
    protected int result_code;
    protected String explain;
    private String weatherJson;
    /**
     * Public and without accessors, yet toString still prints it.
     */
    public String cacheTime;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }

    @Override
    public String toString() {
        // Prints weatherJson in full, so logging this object can produce a very long line.
        return "QueryWeatherResult{" +
                "result_code=" + result_code +
                ", explain='" + explain + '\'' +
                ", weatherJson='" + weatherJson + '\'' +
                ", cacheTime='" + cacheTime + '\'' +
                '}';
    }
}
