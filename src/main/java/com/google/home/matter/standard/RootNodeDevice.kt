/*
 * Models the Matter root node device type as a fixed set of eighteen optional standard traits. The
 * private Factory receives a map of discovered traits and looks up each of the eighteen trait
 * factories. It builds metadata from the traits that were found and bundles all eighteen results,
 * nulls included, into a StandardTraits holder. The device then exposes that holder through its
 * traits set, equality, hashing and string form. The same eighteen traits appear in the same order
 * in the factory list, the lookup, the metadata list, the holder and the traits set, so adding or
 * removing one means editing all five places.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** RootNode device type. */
public class RootNodeDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Points at the companion object, so every RootNodeDevice instance reports the one shared
   * factory rather than creating its own.
   */
  override val factory: DeviceTypeFactory<RootNodeDevice> = RootNodeDevice

  /**
   * Recomputed on every read as a new set containing only the traits that are present; for
   * example, a node that reports only basicInformation and networkCommissioning yields a
   * two-element set, and a node with none yields an empty set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.accessControl,
        standardTraits.basicInformation,
        standardTraits.generalCommissioning,
        standardTraits.generalDiagnostics,
        standardTraits.administratorCommissioning,
        standardTraits.operationalCredentials,
        standardTraits.groupKeyManagement,
        standardTraits.localizationConfiguration,
        standardTraits.timeFormatLocalization,
        standardTraits.unitLocalization,
        standardTraits.powerSourceConfiguration,
        standardTraits.networkCommissioning,
        standardTraits.diagnosticLogs,
        standardTraits.softwareDiagnostics,
        standardTraits.threadNetworkDiagnostics,
        standardTraits.wiFiNetworkDiagnostics,
        standardTraits.ethernetNetworkDiagnostics,
        standardTraits.icdManagement,
      )

  /**
   * Requires the base-class equality first, then treats two devices as equal only if their
   * StandardTraits holders are equal and their metadata are equal; the identity shortcut inside
   * still depends on super.equals having returned true.
   */
  override fun equals(other: Any?): Boolean {
    return super.equals(other) &&
      (this === other ||
        (other is RootNodeDevice &&
          standardTraits == other.standardTraits &&
          other.metadata == metadata))
  }

  /**
   * Hashes only the trait holder and ignores metadata, which stays consistent with equals because
   * equal devices must have equal holders; two devices that differ only in metadata get the same
   * hash but compare unequal.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  /**
   * Prints the metadata, then the holder's own string, then every trait again individually, so
   * each trait value appears twice in the output; absent traits print as null.
   */
  override fun toString(): String {
    return "RootNodeDevice" +
      "(" +
      "metadata=" +
      this.metadata +
      "," +
      "standardTraits=" +
      this.standardTraits +
      "(" +
      "accessControl=" +
      this.standardTraits.accessControl +
      "," +
      "basicInformation=" +
      this.standardTraits.basicInformation +
      "," +
      "generalCommissioning=" +
      this.standardTraits.generalCommissioning +
      "," +
      "generalDiagnostics=" +
      this.standardTraits.generalDiagnostics +
      "," +
      "administratorCommissioning=" +
      this.standardTraits.administratorCommissioning +
      "," +
      "operationalCredentials=" +
      this.standardTraits.operationalCredentials +
      "," +
      "groupKeyManagement=" +
      this.standardTraits.groupKeyManagement +
      "," +
      "localizationConfiguration=" +
      this.standardTraits.localizationConfiguration +
      "," +
      "timeFormatLocalization=" +
      this.standardTraits.timeFormatLocalization +
      "," +
      "unitLocalization=" +
      this.standardTraits.unitLocalization +
      "," +
      "powerSourceConfiguration=" +
      this.standardTraits.powerSourceConfiguration +
      "," +
      "networkCommissioning=" +
      this.standardTraits.networkCommissioning +
      "," +
      "diagnosticLogs=" +
      this.standardTraits.diagnosticLogs +
      "," +
      "softwareDiagnostics=" +
      this.standardTraits.softwareDiagnostics +
      "," +
      "threadNetworkDiagnostics=" +
      this.standardTraits.threadNetworkDiagnostics +
      "," +
      "wiFiNetworkDiagnostics=" +
      this.standardTraits.wiFiNetworkDiagnostics +
      "," +
      "ethernetNetworkDiagnostics=" +
      this.standardTraits.ethernetNetworkDiagnostics +
      "," +
      "icdManagement=" +
      this.standardTraits.icdManagement +
      "," +
      ")" +
      "," +
      ")"
  }

  /**
   * The public factory for this device type simply wraps the single private Factory instance, so
   * callers reach creation logic only through this companion.
   */
  public companion object : DeviceTypeFactory<RootNodeDevice>(Factory.instance)

  /**
   * Registers the device type under the given Id together with the ordered list of trait factories
   * it can carry; the private constructor keeps the companion's instance as the only Factory.
   */
  private class Factory private constructor() :
    MatterDeviceTypeFactory<RootNodeDevice>(
      Id("home.matter.0000.types.0016"),
      listOf(
          AccessControl,
          BasicInformation,
          GeneralCommissioning,
          GeneralDiagnostics,
          AdministratorCommissioning,
          OperationalCredentials,
          GroupKeyManagement,
          LocalizationConfiguration,
          TimeFormatLocalization,
          UnitLocalization,
          PowerSourceConfiguration,
          NetworkCommissioning,
          DiagnosticLogs,
          SoftwareDiagnostics,
          ThreadNetworkDiagnostics,
          WiFiNetworkDiagnostics,
          EthernetNetworkDiagnostics,
          IcdManagement,
        ),
    ) {
    /**
     * Builds a device from a trait map keyed by trait factory; metadataBuilder is called once,
     * with the present traits only, while the holder keeps a slot for every trait, whether or not
     * it was found.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RootNodeDevice {
      // Each lookup result may be missing from the map; listOfNotNull below drops the missing ones
      // from the metadata list, while the StandardTraits constructor stores them as null.
      val accessControl = traits.findTrait(AccessControl)
      val basicInformation = traits.findTrait(BasicInformation)
      val generalCommissioning = traits.findTrait(GeneralCommissioning)
      val generalDiagnostics = traits.findTrait(GeneralDiagnostics)
      val administratorCommissioning = traits.findTrait(AdministratorCommissioning)
      val operationalCredentials = traits.findTrait(OperationalCredentials)
      val groupKeyManagement = traits.findTrait(GroupKeyManagement)
      val localizationConfiguration = traits.findTrait(LocalizationConfiguration)
      val timeFormatLocalization = traits.findTrait(TimeFormatLocalization)
      val unitLocalization = traits.findTrait(UnitLocalization)
      val powerSourceConfiguration = traits.findTrait(PowerSourceConfiguration)
      val networkCommissioning = traits.findTrait(NetworkCommissioning)
      val diagnosticLogs = traits.findTrait(DiagnosticLogs)
      val softwareDiagnostics = traits.findTrait(SoftwareDiagnostics)
      val threadNetworkDiagnostics = traits.findTrait(ThreadNetworkDiagnostics)
      val wiFiNetworkDiagnostics = traits.findTrait(WiFiNetworkDiagnostics)
      val ethernetNetworkDiagnostics = traits.findTrait(EthernetNetworkDiagnostics)
      val icdManagement = traits.findTrait(IcdManagement)

      // The list passed to metadataBuilder follows the same order as the factory list, so metadata
      // sees traits in a stable sequence; with only accessControl and icdManagement present it
      // receives a two-element list in that order.
      return RootNodeDevice(
        metadataBuilder(
          listOfNotNull(
            accessControl,
            basicInformation,
            generalCommissioning,
            generalDiagnostics,
            administratorCommissioning,
            operationalCredentials,
            groupKeyManagement,
            localizationConfiguration,
            timeFormatLocalization,
            unitLocalization,
            powerSourceConfiguration,
            networkCommissioning,
            diagnosticLogs,
            softwareDiagnostics,
            threadNetworkDiagnostics,
            wiFiNetworkDiagnostics,
            ethernetNetworkDiagnostics,
            icdManagement,
          )
        ),
        traitProvider,
        eventProvider,
        StandardTraits(
          accessControl,
          basicInformation,
          generalCommissioning,
          generalDiagnostics,
          administratorCommissioning,
          operationalCredentials,
          groupKeyManagement,
          localizationConfiguration,
          timeFormatLocalization,
          unitLocalization,
          powerSourceConfiguration,
          networkCommissioning,
          diagnosticLogs,
          softwareDiagnostics,
          threadNetworkDiagnostics,
          wiFiNetworkDiagnostics,
          ethernetNetworkDiagnostics,
          icdManagement,
        ),
      )
    }

    /**
     * Holds the one Factory created when the class is first used; the outer companion object
     * passes this instance to its DeviceTypeFactory superclass.
     */
    public companion object {
      public val instance: Factory = Factory()
    }
  }

  /**
   * Immutable holder with one nullable slot per trait, where null means the node did not report
   * that trait; equality, hashing and string form are written by hand over all eighteen slots.
   */
  public class StandardTraits(
    public val accessControl: AccessControl?,
    public val basicInformation: BasicInformation?,
    public val generalCommissioning: GeneralCommissioning?,
    public val generalDiagnostics: GeneralDiagnostics?,
    public val administratorCommissioning: AdministratorCommissioning?,
    public val operationalCredentials: OperationalCredentials?,
    public val groupKeyManagement: GroupKeyManagement?,
    public val localizationConfiguration: LocalizationConfiguration?,
    public val timeFormatLocalization: TimeFormatLocalization?,
    public val unitLocalization: UnitLocalization?,
    public val powerSourceConfiguration: PowerSourceConfiguration?,
    public val networkCommissioning: NetworkCommissioning?,
    public val diagnosticLogs: DiagnosticLogs?,
    public val softwareDiagnostics: SoftwareDiagnostics?,
    public val threadNetworkDiagnostics: ThreadNetworkDiagnostics?,
    public val wiFiNetworkDiagnostics: WiFiNetworkDiagnostics?,
    public val ethernetNetworkDiagnostics: EthernetNetworkDiagnostics?,
    public val icdManagement: IcdManagement?,
  ) {

    /**
     * Compares all eighteen slots with ==, so two holders with null in the same slots and equal
     * traits elsewhere are equal, and a null never equals a present trait.
     */
    override fun equals(other: Any?): Boolean {
      return this === other ||
        other is StandardTraits &&
          this.accessControl == other.accessControl &&
          this.basicInformation == other.basicInformation &&
          this.generalCommissioning == other.generalCommissioning &&
          this.generalDiagnostics == other.generalDiagnostics &&
          this.administratorCommissioning == other.administratorCommissioning &&
          this.operationalCredentials == other.operationalCredentials &&
          this.groupKeyManagement == other.groupKeyManagement &&
          this.localizationConfiguration == other.localizationConfiguration &&
          this.timeFormatLocalization == other.timeFormatLocalization &&
          this.unitLocalization == other.unitLocalization &&
          this.powerSourceConfiguration == other.powerSourceConfiguration &&
          this.networkCommissioning == other.networkCommissioning &&
          this.diagnosticLogs == other.diagnosticLogs &&
          this.softwareDiagnostics == other.softwareDiagnostics &&
          this.threadNetworkDiagnostics == other.threadNetworkDiagnostics &&
          this.wiFiNetworkDiagnostics == other.wiFiNetworkDiagnostics &&
          this.ethernetNetworkDiagnostics == other.ethernetNetworkDiagnostics &&
          this.icdManagement == other.icdManagement
    }

    /**
     * Sums the slot hashes, with null contributing 0, and adds one extra 1; with every slot null
     * the result is 1, and with only basicInformation present and hashing to 7 the result is 8, so
     * the owning device hashes to 9.
     */
    override fun hashCode(): Int {
      // Starts from the first slot's hash, falling back to 0 when that trait is absent.
      var result: Int = this.accessControl?.hashCode() ?: 0
      // The later slots call Kotlin's nullable hashCode extension, which returns 0 for null, so
      // absent traits add nothing to the sum.
      result = result + 1 + this.basicInformation.hashCode()
      result = result + this.generalCommissioning.hashCode()
      result = result + this.generalDiagnostics.hashCode()
      result = result + this.administratorCommissioning.hashCode()
      result = result + this.operationalCredentials.hashCode()
      result = result + this.groupKeyManagement.hashCode()
      result = result + this.localizationConfiguration.hashCode()
      result = result + this.timeFormatLocalization.hashCode()
      result = result + this.unitLocalization.hashCode()
      result = result + this.powerSourceConfiguration.hashCode()
      result = result + this.networkCommissioning.hashCode()
      result = result + this.diagnosticLogs.hashCode()
      result = result + this.softwareDiagnostics.hashCode()
      result = result + this.threadNetworkDiagnostics.hashCode()
      result = result + this.wiFiNetworkDiagnostics.hashCode()
      result = result + this.ethernetNetworkDiagnostics.hashCode()
      result = result + this.icdManagement.hashCode()
      return result
    }

    /**
     * Lists every slot by name in declaration order, printing null for absent traits and leaving a
     * comma before the closing parenthesis.
     */
    override fun toString(): String {
      return "StandardTraits(" +
        "accessControl=" +
        this.accessControl +
        "," +
        "basicInformation=" +
        this.basicInformation +
        "," +
        "generalCommissioning=" +
        this.generalCommissioning +
        "," +
        "generalDiagnostics=" +
        this.generalDiagnostics +
        "," +
        "administratorCommissioning=" +
        this.administratorCommissioning +
        "," +
        "operationalCredentials=" +
        this.operationalCredentials +
        "," +
        "groupKeyManagement=" +
        this.groupKeyManagement +
        "," +
        "localizationConfiguration=" +
        this.localizationConfiguration +
        "," +
        "timeFormatLocalization=" +
        this.timeFormatLocalization +
        "," +
        "unitLocalization=" +
        this.unitLocalization +
        "," +
        "powerSourceConfiguration=" +
        this.powerSourceConfiguration +
        "," +
        "networkCommissioning=" +
        this.networkCommissioning +
        "," +
        "diagnosticLogs=" +
        this.diagnosticLogs +
        "," +
        "softwareDiagnostics=" +
        this.softwareDiagnostics +
        "," +
        "threadNetworkDiagnostics=" +
        this.threadNetworkDiagnostics +
        "," +
        "wiFiNetworkDiagnostics=" +
        this.wiFiNetworkDiagnostics +
        "," +
        "ethernetNetworkDiagnostics=" +
        this.ethernetNetworkDiagnostics +
        "," +
        "icdManagement=" +
        this.icdManagement +
        "," +
        ")"
    }
  }
}
