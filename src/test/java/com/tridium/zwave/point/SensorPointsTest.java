/*
 * Starts one station shared by all tests, with a sensor node 5 and a metering node 7. Each test
 * watches a point so that it is polled, then waits for the value and facets the point takes from
 * the node's reports. Negative starting values in the node file check that readings keep their
 * sign all the way to the point.
 */
package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;

/**
 * Read-only points polled while watched: Sensor Binary, Sensor Multilevel, Meter, Pulse Meter,
 * Battery, Energy Production and Sensor Alarm, with the report's units. Readings are signed.
 */
class SensorPointsTest
{
  /**
   * The 90 lines give one value per parameter, 0 to 3, matched below to instantEnergy,
   * totalEnergy, todaysEnergy and totalTime. The 9C lines give alarm types 0 and 1, shown by alarm
   * and smokeAlarm.
   */
  static final String NODES = "node 5\nclass 04 20 01\ncc 20 30 31 80 9C 86\n30 255\n31 1 -1.5\n80 255\n9C 0 0\n9C 1 255 5 30\n"
    + "node 7\nclass 04 31 01\ncc 20 32 35 90 86\n32 1 -12.34\n35 4711\n90 0 -350\n90 1 12345\n90 2 1200\n90 3 86400\n";
  static Console c;

  @BeforeAll static void start() throws Exception { c = discovered(NODES); }
  @AfterAll static void stop() { c.close(); }

  /**
   * Watching makes the point polled, at the one-second normal rate that Points.discovered sets
   * before the station starts.
   */
  void watch(String point) { c.exec("watch " + NET + "/" + point); }

  @Test
  void sensorBinaryShowsTheNodesState() throws Exception
  {
    watch("node_5/points/sensorBinary");
    shows(c, "node_5/points/sensorBinary", "true {ok}");
  }

  @Test
  void sensorMultilevelShowsASignedReadingInTheReportsUnits() throws Exception
  {
    watch("node_5/points/multiLevelSensor");
    shows(c, "node_5/points/multiLevelSensor", "-1.5 {ok}");
    // The facet text is compared whole, so any added or reordered facet fails the test.
    assertEquals("{units=celsius,precision=1}", facets(c, "node_5/points/multiLevelSensor"));
  }

  @Test
  void meterShowsASignedReadingInKilowattHours() throws Exception
  {
    watch("node_7/points/meterValue");
    shows(c, "node_7/points/meterValue", "-12.34 {ok}");
    assertEquals("{units=kilowatt hour,precision=2}", facets(c, "node_7/points/meterValue"));
  }

  @Test
  void pulseMeterShowsTheCount() throws Exception
  {
    watch("node_7/points/pulseCount");
    shows(c, "node_7/points/pulseCount", "4711.0 {ok}");
  }

  @Test
  void batteryLevelAndLowFollowTheLevelReport() throws Exception
  {
    watch("node_5/points/batteryLevel");
    shows(c, "node_5/points/batteryLow", "true {ok}");                  // 255: the battery is low
    // Changes the simulated node's level to 90; the next poll must update the level and clear
    // batteryLow together.
    c.exec("sim set 5 80 90");
    shows(c, "node_5/points/batteryLevel", "90.0 {ok}");
    shows(c, "node_5/points/batteryLow", "false {ok}");
  }

  @Test
  void energyProductionPointsAskForTheirOwnParameter() throws Exception
  {
    watch("node_7/points/totalTime");                 // alone: its Get asks for parameter 3
    shows(c, "node_7/points/totalTime", "86400.0 {ok}");
    // Watched after totalTime, so each of these three must get its own parameter's value back
    // rather than totalTime's.
    for (String p : new String[] { "instantEnergy", "totalEnergy", "todaysEnergy" }) watch("node_7/points/" + p);
    shows(c, "node_7/points/instantEnergy", "-350.0 {ok}");
    shows(c, "node_7/points/totalEnergy", "12345.0 {ok}");
    shows(c, "node_7/points/todaysEnergy", "1200.0 {ok}");
    assertEquals("{units=watt,precision=0}", facets(c, "node_7/points/instantEnergy"));
    assertEquals("{units=second,precision=0}", facets(c, "node_7/points/totalTime"));
  }

  @Test
  void sensorAlarmPointPerSupportedTypeShowsItsState() throws Exception
  {
    watch("node_5/points/alarm");
    watch("node_5/points/smokeAlarm");
    shows(c, "node_5/points/alarm", "false {ok}");
    // Type 1's 255 shows as true with alarm status, while type 0 with value 0 stays false and ok.
    shows(c, "node_5/points/smokeAlarm", "true {alarm}");
  }
}
