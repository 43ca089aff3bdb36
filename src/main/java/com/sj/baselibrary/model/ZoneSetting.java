/*
 * Which airspace-zone categories the map shows, one switch each on the zone settings tab
 * (ZoneNewFragment, ZoneFragment). SpManager keeps it as Gson JSON; with nothing saved every
 * category is shown.
 */
package com.sj.baselibrary.model;

/**
 * No method reads more than one switch, so hiding one category never changes another. All eighteen
 * switches start true.
 */
public class ZoneSetting {
    /**
     * These initialisers are needed. Gson builds this class through its implicit no-argument
     * constructor, so a switch missing from saved JSON keeps true instead of becoming false.
     */
    private boolean showAerodrome = true;
    private boolean showGliderport = true;
    private boolean showHeliport = true;
    private boolean showSeaplane = true;
    private boolean showAirportTrafficZone = true;
    private boolean showControlArea = true;
    private boolean showControlZone = true;
    private boolean showDangerous = true;
    private boolean showNavigationWarning = true;
    /**
     * Each field name is also its JSON key. Renaming a field drops its saved value, and the switch
     * reads true again.
     */
    private boolean showNoDroneAllowed = true;
    private boolean showProhibitedArea = true;
    private boolean showRestrictedArea = true;
    private boolean showMilitary = true;
    private boolean showPowerPlant = true;
    private boolean showPowerLine = true;
    private boolean showGenerator = true;
    private boolean showHospital = true;
    private boolean showPrison = true;

    /**
     * Every getter returns its switch exactly as stored, with nothing derived or combined.
     */
    public boolean isShowAerodrome() {
        return showAerodrome;
    }

    /**
     * Every setter changes only this in-memory object and writes nothing itself. For a change to
     * outlive the object, the caller has to store the whole object again.
     */
    public void setShowAerodrome(boolean showAerodrome) {
        this.showAerodrome = showAerodrome;
    }

    public boolean isShowGliderport() {
        return showGliderport;
    }

    public void setShowGliderport(boolean showGliderport) {
        this.showGliderport = showGliderport;
    }

    public boolean isShowHeliport() {
        return showHeliport;
    }

    public void setShowHeliport(boolean showHeliport) {
        this.showHeliport = showHeliport;
    }

    public boolean isShowSeaplane() {
        return showSeaplane;
    }

    public void setShowSeaplane(boolean showSeaplane) {
        this.showSeaplane = showSeaplane;
    }

    public boolean isShowAirportTrafficZone() {
        return showAirportTrafficZone;
    }

    public void setShowAirportTrafficZone(boolean showAirportTrafficZone) {
        this.showAirportTrafficZone = showAirportTrafficZone;
    }

    public boolean isShowControlArea() {
        return showControlArea;
    }

    public void setShowControlArea(boolean showControlArea) {
        this.showControlArea = showControlArea;
    }

    public boolean isShowControlZone() {
        return showControlZone;
    }

    public void setShowControlZone(boolean showControlZone) {
        this.showControlZone = showControlZone;
    }

    public boolean isShowDangerous() {
        return showDangerous;
    }

    public void setShowDangerous(boolean showDangerous) {
        this.showDangerous = showDangerous;
    }

    public boolean isShowNavigationWarning() {
        return showNavigationWarning;
    }

    public void setShowNavigationWarning(boolean showNavigationWarning) {
        this.showNavigationWarning = showNavigationWarning;
    }

    /**
     * This pair behaves like all the others: it has no link to showProhibitedArea or
     * showRestrictedArea, however close the categories look.
     */
    public boolean isShowNoDroneAllowed() {
        return showNoDroneAllowed;
    }

    public void setShowNoDroneAllowed(boolean showNoDroneAllowed) {
        this.showNoDroneAllowed = showNoDroneAllowed;
    }

    public boolean isShowProhibitedArea() {
        return showProhibitedArea;
    }

    public void setShowProhibitedArea(boolean showProhibitedArea) {
        this.showProhibitedArea = showProhibitedArea;
    }

    public boolean isShowRestrictedArea() {
        return showRestrictedArea;
    }

    public void setShowRestrictedArea(boolean showRestrictedArea) {
        this.showRestrictedArea = showRestrictedArea;
    }

    public boolean isShowMilitary() {
        return showMilitary;
    }

    public void setShowMilitary(boolean showMilitary) {
        this.showMilitary = showMilitary;
    }

    public boolean isShowPowerPlant() {
        return showPowerPlant;
    }

    public void setShowPowerPlant(boolean showPowerPlant) {
        this.showPowerPlant = showPowerPlant;
    }

    public boolean isShowPowerLine() {
        return showPowerLine;
    }

    public void setShowPowerLine(boolean showPowerLine) {
        this.showPowerLine = showPowerLine;
    }

    public boolean isShowGenerator() {
        return showGenerator;
    }

    public void setShowGenerator(boolean showGenerator) {
        this.showGenerator = showGenerator;
    }

    public boolean isShowHospital() {
        return showHospital;
    }

    public void setShowHospital(boolean showHospital) {
        this.showHospital = showHospital;
    }

    /**
     * Nothing checks that at least one switch stays on. A screen can turn all eighteen off, and
     * every category is then hidden.
     */
    public boolean isShowPrison() {
        return showPrison;
    }

    /**
     * This setter, like every other, accepts either value at any time. Calling it twice with the
     * same value changes nothing.
     */
    public void setShowPrison(boolean showPrison) {
        this.showPrison = showPrison;
    }
}
