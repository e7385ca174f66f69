/*
 * Struct pairing a display name with a numeric scene id; both are plain properties read and
 * written through the getters and setters.
 */
package com.tridium.zwave.scene;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveSceneId
 */

public class BZWaveSceneId extends BStruct
{
  public String getSceneName() { return getString(sceneName); }
  public void setSceneName(String v) { setString(sceneName, v, null); }
  public static final Property sceneName = newProperty(0, "Scene?", null);


  public int getSceneId() { return getInt(sceneId); }
  public void setSceneId(int v) { setInt(sceneId, v, null); }
  /**
   * Facets limit entry to 1..255, while the default 0 lies outside that range.
   */
  public static final Property sceneId = newProperty(0, 0, BFacets.makeInt(1, 255));

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  /** @return Type for BZWaveSceneId */
  public Type getType(){ return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveSceneId.class);
}
