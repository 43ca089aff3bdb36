/*
 * The "data" object of a no-fly record: its list of zones under "areas".
 */
package com.sj.baselibrary.nfz.bean;

import java.util.List;

public class Data {

    private List<Areas> areas;

    public List<Areas> getAreas() {
        return areas;
    }
}
