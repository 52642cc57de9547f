/*
 * Checks OrderStateLinster.startCheckState by subclassing it with a Recorder that overrides 15
 * callbacks and writes the name of the one called into a shared StringBuilder. state() runs one
 * status/detail pair through a fresh Recorder and returns what was written. Each assertion
 * therefore compares one pair with one expected callback name, and "" means that none of the
 * overridden callbacks ran.
 */
package com.alrenix.leshifu.interactor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** How an order's status / detail pair picks the screen state; other pairs pick none. */
public class OrderStateLinsterTest {

    /** The name of the callback the pair calls, or "" when none; fails when more than one is called. */
    static String state(int status, int detail) {
        StringBuilder called = new StringBuilder();
        new Recorder(called).startCheckState(status, detail);
        return called.toString();
    }

    @Test
    public void pairsMapToTheirState() {
        assertEquals("LoadPeople", state(1002, 10020));
        assertEquals("LoadPeople", state(1003, 10030));
        // A detail from the next status still counts for status 1002: the pair 1002 with 10030
        // gives LoadPeople. The reverse pair, 1003 with 10020, gives nothing in
        // otherPairsShowNothing.
        assertEquals("LoadPeople", state(1002, 10030));
        assertEquals("LoadPay", state(1004, 10040));
        assertEquals("LoadService", state(1004, 10041));
        // Here the detail equals the status itself, 1005, and it still selects a state.
        assertEquals("ServiceIng", state(1005, 1005));
        assertEquals("LoadOk_Discuss", state(1005, 10050));
        assertEquals("LoadPay_Discuss", state(1005, 10051));
        assertEquals("Discuss_ServiceIng", state(1005, 10053));
        assertEquals("Success_LoadOk", state(1006, 10060));
        // For status 1006, a detail of 0 gives the same state as 10060.
        assertEquals("Success_LoadOk", state(1006, 0));
        assertEquals("Complaint_LoadOk", state(1007, 10070));
        assertEquals("Again_Service_Load", state(1007, 10071));
        assertEquals("Again_ServiceIng", state(1007, 10072));
        assertEquals("AgainService_Success_LoadOk", state(1007, 10073));
        assertEquals("Service_Success", state(1007, 10074));
        assertEquals("Service_Cancle_LoadOk", state(1009, 10090));
        assertEquals("Service_Cancle_Ok", state(1009, 10091));
    }

    @Test
    public void otherPairsShowNothing() {
        assertEquals("", state(1001, 10010));
        assertEquals("", state(1003, 10020));
        assertEquals("", state(1004, 10050));
        // The detail 10052 sits between 10051 and 10053, which both select states, yet it selects
        // none.
        assertEquals("", state(1005, 10052));
        assertEquals("", state(1008, 10080));
    }

    static class Recorder extends OrderStateLinster {
        private final StringBuilder called;

        Recorder(StringBuilder called) {
            this.called = called;
        }

        private void on(String name) {
            // The builder must still be empty at this point, so a second callback in the same
            // startCheckState call fails with this message instead of joining two names.
            assertEquals("two states for one pair", 0, called.length());
            called.append(name);
        }

        public void LoadPeople() { on("LoadPeople"); }
        public void LoadService() { on("LoadService"); }
        public void ServiceIng() { on("ServiceIng"); }
        public void LoadOk_Discuss() { on("LoadOk_Discuss"); }
        public void LoadPay() { on("LoadPay"); }
        public void Discuss_ServiceIng() { on("Discuss_ServiceIng"); }
        public void LoadPay_Discuss() { on("LoadPay_Discuss"); }
        public void Success_LoadOk() { on("Success_LoadOk"); }
        public void Service_Success() { on("Service_Success"); }
        public void Complaint_LoadOk() { on("Complaint_LoadOk"); }
        public void AgainService_Success_LoadOk() { on("AgainService_Success_LoadOk"); }
        public void Again_ServiceIng() { on("Again_ServiceIng"); }
        public void Again_Service_Load() { on("Again_Service_Load"); }
        public void Service_Cancle_LoadOk() { on("Service_Cancle_LoadOk"); }
        public void Service_Cancle_Ok() { on("Service_Cancle_Ok"); }
    }
}
