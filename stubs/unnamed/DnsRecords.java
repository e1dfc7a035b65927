// Stand-in for the voice-assistant SDK's DNS answer type (its package is lost; no registry serves the
// SDK), which PlatformService.fetchRecords gives. Nothing in this program implements PlatformService
// or reads the records (DnsResolver asks the system resolver), so it has no members.
package unnamed;

public final class DnsRecords {
}
