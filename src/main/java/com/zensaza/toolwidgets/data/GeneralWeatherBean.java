/*
 * Holds the parsed weather answer: a list of days, each with a sky condition code, its text and a
 * temperature object holding the average.
 */
package com.zensaza.toolwidgets.data;

import java.util.List;

/**
 * The weather server's answer: the 15-day forecast (index 0 is yesterday, 1 today, 2 tomorrow).
 */
public class GeneralWeatherBean {

    /**
     * Null when the answer carried no forecast, so callers check it before indexing.
     */
    private List<Forecast15DayWeather> forecast15DayWeathers;

    public List<Forecast15DayWeather> getForecast15DayWeathers() {
        return forecast15DayWeathers;
    }

    public void setForecast15DayWeathers(List<Forecast15DayWeather> forecast15DayWeathers) {
        this.forecast15DayWeathers = forecast15DayWeathers;
    }

    /** One day's weather: sky condition code and text, and temperatures. */
    public static class Forecast15DayWeather {

        /**
         * The sky condition code is kept as a string, separate from its display text.
         */
        private String skyconValue;
        private String skyconDesc;
        private Temperature temperature;

        public String getSkyconValue() {
            return skyconValue;
        }

        public void setSkyconValue(String skyconValue) {
            this.skyconValue = skyconValue;
        }

        public String getSkyconDesc() {
            return skyconDesc;
        }

        public void setSkyconDesc(String skyconDesc) {
            this.skyconDesc = skyconDesc;
        }

        public Temperature getTemperature() {
            return temperature;
        }

        public void setTemperature(Temperature temperature) {
            this.temperature = temperature;
        }
    }

    /** A day's temperatures (degrees Celsius). */
    public static class Temperature {

        /**
         * The average is an int, so it holds whole degrees only. It is 0 when unset.
         */
        private int avg;

        public int getAvg() {
            return avg;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }
    }
}
