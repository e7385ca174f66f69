package com.tridium.zwave.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import station.Console;

/** Steps the view and field editor tests share: small node files, a discovery, the simulated nodes' state. */
final class UiSteps
{
  static final String SWITCH = "node 2\nclass 04 10 01\ncc 20 25\n25 255\n";
  static final String DIMMER = "node 3\nclass 04 11 01\ncc 20 26 2C 2B 2D\n26 70\n";

  /** Whether the last job submitted is of that type and has ended well. */
  static boolean ended(String type)
  {
    BJob[] js = BJob.getSubmittedJobs();
    return js.length > 0 && js[js.length - 1].getType().getTypeName().equals(type) && js[js.length - 1].getJobState() == BJobState.success;
  }

  /** A discovery; it may wait out the job's 60 s node-info wait when the node answered before the job began to wait. */
  static void discover(Console c) throws Exception
  {
    c.exec("invoke /Drivers/ZWaveNetwork submitDeviceDiscoveryJob");
    assertTrue(Console.await(75, () -> ended("ZWaveLearnDevicesJob")));
  }

  static boolean nodeHas(Console c, int node, String state) throws Exception
  {
    return Console.await(5, () -> c.exec("sim state " + node).contains(state));
  }
}
