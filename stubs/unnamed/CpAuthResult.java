// Stand-in for a class of the voice-assistant SDK's third-party sign-in layer (no registry serves the SDK; a
// sign-in service is not rebuilt), written from its one user, com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent,
// whose callback hands it on; no file reads a member of it.
package unnamed;

/** The outcome of a third-party (CP) authorization. */
public class CpAuthResult {
}
