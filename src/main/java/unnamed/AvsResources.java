package unnamed;

/**
 * The voice service (AVS) authorization's resources, in R form (ids pinned through the r_ names).
 */
public final class AvsResources {
  private AvsResources() {}

  /** The address that trades an authorization code or a refresh token for tokens. */
  public static int avs_token_url = 2132004096;
}
