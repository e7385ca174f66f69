/*
 * Defines a link type that adds nothing to BLink. Its constructors hand their arguments straight
 * to the matching BLink constructors, and TYPE registers the class so getType reports it.
 */
package com.tridium.zwave;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonLink
  extends BLink
{
  public BLonLink(BComponent from, Slot frSlot, Slot toSlot) { super(from, frSlot, toSlot); }
  public BLonLink(BOrd from, String inSlot, String toSlot, boolean bog) { super(from, inSlot, toSlot, bog); }
  /**
   * No-argument constructor that leaves every link field at the BLink default.
   */
  public BLonLink() {  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonLink.class);

}
