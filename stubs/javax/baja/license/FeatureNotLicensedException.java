// Stand-in for the host framework's licence refusal: unchecked, as BZWaveNetwork.getLicenseFeature
// declares no exception.
package javax.baja.license;

public class FeatureNotLicensedException
  extends RuntimeException
{
  public FeatureNotLicensedException(String vendor, String feature)
  {
    super("feature not licensed: " + vendor + ":" + feature);
  }
}
