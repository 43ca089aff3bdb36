/*
 * One record of a bundled no-fly data file (assets nofly/jsondataCN-xxxyyy, a JSON array of these):
 * {"data": {"areas": [...]}}. Read with Gson by NFZAirspaceDataManager.
 */
package com.sj.baselibrary.nfz.bean;

public class AreaData {

    private Data data;

    public Data getData() {
        return data;
    }
}
