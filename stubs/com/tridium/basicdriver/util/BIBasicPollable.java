// Stand-in for the host framework's com.tridium.basicdriver.util.BIBasicPollable: something the
// network's poll scheduler polls at its poll frequency while subscribed.
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BPollFrequency;

public interface BIBasicPollable
{
  void poll();

  BPollFrequency getPollFrequency();
}
