// Stand-in for the host framework's javax.baja.license.LicenseManager: a licence store holding no
// licence, so every feature asked for is refused.
package javax.baja.license;

public class LicenseManager
{
  /** Always throws: no feature is licensed here. */
  public Feature getFeature(String vendor, String feature)
  {
    throw new FeatureNotLicensedException(vendor, feature);
  }
}
