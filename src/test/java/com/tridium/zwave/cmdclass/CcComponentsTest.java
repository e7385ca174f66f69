/*
 * Tests the command-class components of listening nodes and their actions through the console,
 * against simulated nodes. A single station is started and discovered once before all tests, and
 * closed once after them. Each test resolves a component under a node, changes the simulated node
 * with "sim set" or "sim report", invokes an action or watches a point, and then uses waitFor to
 * poll until the component or the node's printed state matches. Changes made by one test to the
 * shared nodes remain visible to tests that run after it.
 */
package com.tridium.zwave.cmdclass;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.util.BCmdClassInfo;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import javax.baja.sys.BTime;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;

/** The command-class components of listening nodes and their actions, from the console. */
class CcComponentsTest
{
  static final String N = "/Drivers/ZWaveNetwork/node_";
  /**
   * Each node's "cc" line lists its classes. "60:2" and "8A:2" carry a class version, and entries
   * such as "25#2" or "36#2" set values for a second instance.
   */
  static final String NODES =
      "node 2\nclass 04 10 01\ncc 20 25 27 86 87 75 93 8A:2\n25 0\n27 255\n87 0\n75 0\n93 2 16 32 1\n8A -210 60 3 29 2 10 25 3\n"
    + "node 3\nclass 04 11 01\ncc 20 26 81 86\n26 0\n81 -1570\n"
    + "node 7\nclass 04 31 01\ncc 20 36 86\n20 0\n36 1 1 12000 23 0 0\n"
    + "node 8\nclass 04 10 01\ncc 20 25 60:2 86\n60 25 2\n25 0\n25#2 0\n"
    + "node 9\nclass 04 16 01\ncc 20 25 37 39 22 82 86\n25 0\n37 0 5.5\n37 1 21.0\n37 5 45\n39 2 0 50 15 0x0015\n22 1 30\n"
    + "node 11\nclass 04 A1 01\ncc 20 9C 9D 86\n9C 1 0\n9C 2 0\n"
    + "node 12\nclass 04 31 01\ncc 20 36 60:3 86\n60 36 2\n20 0\n36 1 1 12000 23 0 0\n36#2 1 1 34000 7 5 0\n";
  /**
   * The station shared by every test in the class. It is set in start, closed in stop, and read by
   * all helpers.
   */
  static Console c;

  @BeforeAll static void start() throws Exception
  {
    // The property is set before the console starts, so the station sees it from the beginning.
    System.setProperty("standin.poll.normal", "1000");
    c = Console.start(NODES);
    BZWaveNetwork net = (BZWaveNetwork)c.get("/Drivers/ZWaveNetwork");
    assertTrue(Console.await(10, () -> net.getHomeId() != 0));
    String r = c.exec("invoke /Drivers/ZWaveNetwork submitDeviceDiscoveryJob");
    BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
    // Discovery covers seven nodes, so the wait allows 90 seconds and prints the job list if it
    // times out.
    assertTrue(Console.await(90, () -> job.getJobState() == BJobState.success), c.exec("jobs"));
  }

  @AfterAll static void stop() { c.close(); }

  /**
   * T is inferred from the assignment target. A wrong component type therefore fails with a
   * ClassCastException at the caller's assignment, not inside this method.
   */
  @SuppressWarnings("unchecked") static <T> T get(String path) { return (T)c.get(N + path); }
  static void waitFor(String what, BooleanSupplier cond) throws InterruptedException { assertTrue(Console.await(15, cond), what); }
  static String node(int id) { return c.exec("sim state " + id); }
  /**
   * Returns the status value as text, such as "12000.0 {ok}", so a check covers value and status
   * together.
   */
  static String out(String point) { return ((BControlPoint)get(point)).getOutStatusValue().toString(); }

  @Test
  void indicatorTurnsTheNodesIndicatorOnAndOff() throws Exception
  {
    BCcIndicator ind = get("2/indicator");
    c.exec("invoke " + N + "2/indicator indicatorOn");
    waitFor("indicator on", () -> ind.getIndicator());
    assertTrue(node(2).contains("87 = 255"));
    c.exec("invoke " + N + "2/indicator indicatorOff");
    waitFor("indicator off", () -> !ind.getIndicator() && node(2).contains("87 = 0"));
    c.exec("sim set 2 87 255");
    c.exec("invoke " + N + "2/indicator read");
    waitFor("indicator read", () -> ind.getIndicator());
  }

  @Test
  void protectionSetChangesTheNodeAndReadShowsIt() throws Exception
  {
    BCcProtection p = get("2/protection");
    c.exec("invoke " + N + "2/protection set localOperationBlocked");
    // The tag localOperationBlocked appears in the node's state as 2, and the simulated value 1
    // reads back as protectBySequence.
    waitFor("protection set", () -> p.getProtection().getTag().equals("localOperationBlocked"));
    assertTrue(node(2).contains("75 = 2"));
    c.exec("sim set 2 75 1");
    c.exec("invoke " + N + "2/protection read");
    waitFor("protection read", () -> p.getProtection().getTag().equals("protectBySequence"));
  }

  @Test
  void switchAllModeDecidesWhetherTheNodeObeysTheNetwork() throws Exception
  {
    BCcSwitchAll sa = get("2/switchAll");
    // The node's switch is turned on first, so that the first All Off, sent while the mode is
    // allOnOnly, can be seen to leave it on.
    c.exec("sim set 2 25 255");
    c.exec("invoke " + N + "2/switchAll set allOnOnly");
    waitFor("mode set", () -> sa.getSwitchAll().getTag().equals("allOnOnly") && node(2).contains("27 = 2"));
    c.exec("invoke /Drivers/ZWaveNetwork setAllOff");
    c.exec("invoke " + N + "2/switchAll set allOffOnly");   // queued behind the all-off
    waitFor("mode set again", () -> sa.getSwitchAll().getTag().equals("allOffOnly") && node(2).contains("27 = 1"));
    assertTrue(node(2).contains("25 = 255"), "a node in allOnOnly ignores All Off");
    c.exec("invoke /Drivers/ZWaveNetwork setAllOff");
    waitFor("a node in allOffOnly obeys All Off", () -> node(2).contains("25 = 0"));
  }

  @Test
  void clockReadsTheNodesTimeAndSyncsItToTheStation() throws Exception
  {
    BCcClock clk = get("3/clock");
    c.exec("invoke " + N + "3/clock readTime");
    // The node's clock starts 1570 minutes behind the station's, which is one day plus 130
    // minutes. So the expected reading is 2 h 10 min earlier on the previous weekday.
    waitFor("node time read", () -> near(clk, LocalDateTime.now().minusMinutes(1570)));
    c.exec("invoke " + N + "3/clock syncTime");
    c.exec("invoke " + N + "3/clock readTime");
    waitFor("node time synced", () -> near(clk, LocalDateTime.now()));
  }

  /**
   * The minute-of-day difference may be at most 1, or 1439 when the two times straddle midnight
   * (23:59 against 00:00 gives |1439 - 0| = 1439). DayOfWeek numbers Monday to Sunday as 1 to 7,
   * so % 7 turns Sunday into 0 and keeps Monday to Saturday as 1 to 6.
   */
  static boolean near(BCcClock clk, LocalDateTime t)
  {
    BTime tm = clk.getTime();
    int d = Math.abs(tm.getHour() * 60 + tm.getMinute() - t.getHour() * 60 - t.getMinute());
    return clk.getWeekDay().getOrdinal() == t.getDayOfWeek().getValue() % 7 && (d <= 1 || d == 1439);
  }

  @Test
  void timeReadsDateTimeAndOffset() throws Exception
  {
    BCcTime t = get("2/time");
    c.exec("invoke " + N + "2/time read");
    waitFor("date and time read", () -> Math.abs(t.getDateTime().getMillis() - System.currentTimeMillis()) < 10000);
    // The node's offset of -210 minutes becomes -210 × 60000 = -12,600,000 ms, which is -03:30.
    waitFor("offset read", () -> t.getTimeZoneOffset().getMillis() == -210 * 60000L);   // -03:30
  }

  @Test
  void screenAttributesReadShowsTheNodes() throws Exception
  {
    BCcScreenAttributes s = get("2/screenAttributes");
    c.exec("sim set 2 93 4 20 80 2");
    c.exec("invoke " + N + "2/screenAttributes read");
    waitFor("attributes read", () -> s.getNumberLines() == 4 && s.getCharPerLine() == 20
        && s.getLineBufferSize() == 80 && s.getCharNumericalPresentations() == 2);
  }

  @Test
  void basicTariffReadsOneThenTwoElementsWithTheirPoints() throws Exception
  {
    BCcBasicTariffInfo t = get("7/basicTariffInfo");
    c.exec("invoke " + N + "7/basicTariffInfo read");
    // The first report has one element, so isDual is false, and the time fields 23, 0 and 0 read
    // as "23:0:0".
    waitFor("single element", () -> out("7/points/rateConsumption").equals("12000.0 {ok}"));
    assertFalse(t.getIsDual());
    assertEquals("23:0:0", t.getTimeNextRate());
    // The new report has two elements: element 2 gets 3500 and rate 1 in use. The 255 time fields
    // make the next-rate time "not used".
    c.exec("sim set 7 36 2 2 12500 255 255 255 1 3500");
    c.exec("invoke " + N + "7/basicTariffInfo read");
    waitFor("dual element", () -> t.getIsDual() && t.getElement2RateConsumption() == 3500 && t.getElement2CurrentRateInUse() == 1);
    assertEquals("not used", t.getTimeNextRate());
    // Element 2's point exists only after the class set-up runs again. The next read must then
    // fill both the element 1 and the element 2 points.
    c.exec("invoke " + N + "7/nodeInfo createCommandClasses");   // the class set-up again makes element 2's point
    waitFor("element 2 point", () -> ((BComponent)get("7/points")).get("e2RateConsumption") != null);
    c.exec("sim set 7 36 2 2 12600 255 255 255 1 3600");
    c.exec("invoke " + N + "7/basicTariffInfo read");
    waitFor("both points", () -> out("7/points/rateConsumption").equals("12600.0 {ok}")
        && out("7/points/e2RateConsumption").equals("3600.0 {ok}"));
  }

  @Test
  void multiInstanceReadsInstancesAndEndPoints() throws Exception
  {
    BCmdClassInfo x25 = get("8/nodeInfo/cmdClasses/x25");
    BCcMultiInstance mi = get("8/multiInstance");
    assertEquals(2, x25.getInstances());
    assertEquals("202", ((BComponent)get("8")).get("assocInEp2").toString());
    // The node now reports three instances of class 25. Both reads must raise their counts from 2
    // to 3 and add an association-in slot for end point 3.
    c.exec("sim set 8 60 25 3");
    c.exec("invoke " + N + "8/multiInstance readInstances");
    c.exec("invoke " + N + "8/multiInstance readEndPoints");
    waitFor("instances and end points", () -> x25.getInstances() == 3 && mi.getNumberEndPoints() == 3);
    waitFor("association-in end point", () -> ((BComponent)get("8")).get("assocInEp3") != null);
  }

  @Test
  void multiChannelVersion3ReadsEndPointsAtDiscovery() throws Exception
  {
    BCcMultiInstance mi = get("12/multiInstance");
    // This node's multi-channel class is version 3, so its two end points are already read during
    // discovery, without an action.
    waitFor("end points", () -> mi.getNumberEndPoints() == 2);
    assertEquals("202", ((BComponent)get("12")).get("assocInEp2").toString());
  }

  @Test
  void basicTariffReportOfInstance2GoesToItsOwnComponent() throws Exception
  {
    BCcBasicTariffInfo t1 = get("12/basicTariffInfo"), t2 = get("12/basicTariffInfo2");
    c.exec("invoke " + N + "12/basicTariffInfo2 read");
    // Instance 2's report goes only to basicTariffInfo2: 34000 and the time fields 7, 5 and 0 read
    // as "7:5:0", while instance 1 stays at 0.
    waitFor("instance 2 component", () -> t2.getElement1RateConsumption() == 34000 && t2.getTimeNextRate().equals("7:5:0"));
    assertEquals(0, t1.getElement1RateConsumption(), "instance 1 keeps its own values");
    c.exec("sim set 12 36#2 1 1 35000 7 5 0");
    // No read is invoked here; the new value of 35000 is expected to arrive once the instance 2
    // point is watched.
    c.exec("watch " + N + "12/points/rateConsumption2");
    waitFor("instance 2 point", () -> out("12/points/rateConsumption2").equals("35000.0 {ok}") && t2.getElement1RateConsumption() == 35000);
    assertEquals(0, t1.getElement1RateConsumption(), "instance 1 keeps its own values");
  }

  @Test
  void hrvStatusPointsAndControlPointsWithTheirActions() throws Exception
  {
    BComponent pts = get("9/points");
    assertNotNull(pts.get("outsideTemp"));
    assertNotNull(pts.get("roomRelHum"));
    assertNull(pts.get("exhaustTemp"), "only the supported parameters get points");
    c.exec("watch " + N + "9/points/supplyTemp");
    waitFor("supply temperature", () -> out("9/points/supplyTemp").equals("21.0 {ok}"));
    // Only supplyTemp was watched, so outsideTemp still holds its initial null status.
    assertEquals("0.0 {null}", out("9/points/outsideTemp"), "the Get names the point's parameter");
    // The mask 0x0015 has bits 0, 2 and 4 set, which gives the three range ordinals 0, 2 and 4.
    assertEquals("{Off=0,Schedule=2,Manual=4}", ((BControlPoint)get("9/points/hrvControl")).getFacets().get("range").toString());
    c.exec("watch " + N + "9/points/hrvControl");
    waitFor("mode", () -> out("9/points/hrvControl").equals("schedule {ok}"));
    c.exec("invoke " + N + "9/points/hrvControl set Manual");
    // The node's state begins with the mode (4 for Manual). Opening the bypass and setting the
    // rate to 70 then show up as the next two fields, "255 70".
    waitFor("mode written", () -> node(9).contains("39 = 4 ") && out("9/points/hrvControl").equals("manual {ok}"));
    c.exec("invoke " + N + "9/points/bypass openClose open");
    c.exec("invoke " + N + "9/points/ventilationRate set 70");
    waitFor("bypass open, rate 70", () -> node(9).contains("39 = 4 255 70 "));
    c.exec("invoke " + N + "9/points/bypass set 40");
    c.exec("watch " + N + "9/points/bypass");
    waitFor("bypass read", () -> out("9/points/bypass").equals("40.0 {ok}"));
  }

  @Test
  void sensorAlarmPointsAndSilenceAlarm() throws Exception
  {
    BControlPoint co = get("11/points/coAlarm");
    assertNotNull(get("11/points/smokeAlarm"));
    assertNotNull(co.getSlot("silenceAlarm"), "0x9D adds silenceAlarm to the alarm points");
    // An unsolicited alarm report for sensor type 2 raises coAlarm. Silencing it clears that type
    // on the node to 0, and watching the point reads the cleared state back.
    c.exec("sim report 11 9C 2 255");
    waitFor("alarm", () -> out("11/points/coAlarm").equals("true {alarm}"));
    c.exec("invoke " + N + "11/points/coAlarm silenceAlarm 60000");
    waitFor("node silenced", () -> node(11).contains("9C.2 = 0"));
    c.exec("watch " + N + "11/points/coAlarm");
    waitFor("alarm read back", () -> out("11/points/coAlarm").equals("false {ok}"));
  }

  @Test
  void applicationStatusReportsAndHail() throws Exception
  {
    BCcApplicationStatus st = get("9/applicationStatus");
    c.exec("sim report 9 22");
    // The bare report is expected to carry the busy status with the 30-second wait set in node 9's
    // "22 1 30" line. A report with 3 is expected to give requestRejected.
    waitFor("busy", () -> st.getStatus().getTag().equals("tryAgainWaitSeconds") && st.getWaitTime().getSeconds() == 30);
    c.exec("sim report 9 22 3");
    waitFor("rejected", () -> st.getStatus().getTag().equals("requestRejected"));
    AtomicBoolean hail = new AtomicBoolean();
    // The listener flags a hail topic fired on node 9's component. After the hail, the switch is
    // expected to be read again and to show the on value just set.
    BComponent.TOPIC_LISTENERS.add((comp, topic, e) -> { if (comp == get("9") && topic.getName().equals("hail")) hail.set(true); });
    c.exec("sim set 9 25 255");
    c.exec("sim hail 9");
    waitFor("hail topic", hail::get);
    waitFor("switch read back", () -> out("9/points/switch").equals("true {ok}"));
  }

  @Test
  void versionReadsEachClassVersion() throws Exception
  {
    BCmdClassInfo x8a = get("2/nodeInfo/cmdClasses/x8a");
    assertEquals(2, x8a.getVersion());
    // The local version is first lowered to 1, so only a fresh read of the node's "8A:2" entry can
    // bring it back to 2.
    c.exec("set " + N + "2/nodeInfo/cmdClasses/x8a.version 1");
    c.exec("invoke " + N + "2/version readCmdClassVersions");
    waitFor("class version", () -> x8a.getVersion() == 2);
  }
}
