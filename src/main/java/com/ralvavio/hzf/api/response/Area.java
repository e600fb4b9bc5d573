package com.ralvavio.hzf.api.response;

import java.util.List;

/**
 * A province of the asset region.json, with its cities.
 */
public class Area {
    public String name;
    public List<City> city;

    public static class City {
        public String name;
    }
}
