/*
 * Declares the static extension descriptors that attach trait, attribute, command and device-type
 * annotations to four container types: zzol, zzoj, zznn and zznp. Each field is built once, at
 * class initialization, by zzpn.newSingularGeneratedExtension or
 * zzpn.newRepeatedGeneratedExtension. Each call is given the container's zza() instance, a default
 * value, a field number, a zzsl value kind and the Java class of the value. Enum-valued fields
 * also get the enum's internalGetValueMap so stored numbers can be turned back into constants. The
 * class only holds these constants and is never instantiated.
 */
package com.google.home.platform.core;

import com.google.android.gms.internal.home.zznn;
import com.google.android.gms.internal.home.zznp;
import com.google.android.gms.internal.home.zzoj;
import com.google.android.gms.internal.home.zzol;
import com.google.android.gms.internal.home.zzpl;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzsl;
import com.google.home.platform.traits.metadata.MaturityConformanceType;

import java.util.List;

public final class TraitAnnotationsProto {
    /**
     * Enum-kind singular pattern: the default is the UNSPECIFIED constant, the message-default
     * argument is null, and MessageType's value map supplies the number-to-constant lookup.
     */
    public static final zzpl<zzol, MessageType> messageTypeOptions = zzpn.newSingularGeneratedExtension(zzol.zza(), MessageType.MESSAGE_TYPE_UNSPECIFIED, null, MessageType.internalGetValueMap(), 465641218, zzsl.ENUM, MessageType.class);
    /**
     * Message-kind singular pattern, also used by commandOptions, eventOptions and the
     * Documentation fields: the default instance is passed as both the default value and the
     * message prototype, and no enum value map is needed, so that argument is null.
     */
    public static final zzpl<zzol, TraitOptions> traitOptions = zzpn.newSingularGeneratedExtension(zzol.zza(), TraitOptions.getDefaultInstance(), TraitOptions.getDefaultInstance(), null, 465641219, zzsl.MESSAGE, TraitOptions.class);
    public static final zzpl<zzol, CommandOptions> commandOptions = zzpn.newSingularGeneratedExtension(zzol.zza(), CommandOptions.getDefaultInstance(), CommandOptions.getDefaultInstance(), null, 465641220, zzsl.MESSAGE, CommandOptions.class);
    public static final zzpl<zzol, CommandResponseOptions> commandResponseOptions = zzpn.newSingularGeneratedExtension(zzol.zza(), CommandResponseOptions.getDefaultInstance(), CommandResponseOptions.getDefaultInstance(), null, 465641221, zzsl.MESSAGE, CommandResponseOptions.class);
    public static final zzpl<zzol, EventOptions> eventOptions = zzpn.newSingularGeneratedExtension(zzol.zza(), EventOptions.getDefaultInstance(), EventOptions.getDefaultInstance(), null, 465641222, zzsl.MESSAGE, EventOptions.class);
    /**
     * Repeated enum lists take no default value and are typed List<VisibilityOption>;
     * VisibilityOption's value map resolves each stored number, and the same pattern recurs for
     * attributes, commands and device types.
     */
    public static final zzpl<zzol, List<VisibilityOption>> traitVisibility = zzpn.newRepeatedGeneratedExtension(zzol.zza(), null, VisibilityOption.internalGetValueMap(), 498024144, zzsl.ENUM, true, VisibilityOption.class);
    /**
     * String-kind singular field, so neither a message prototype nor an enum value map is
     * supplied.
     */
    public static final zzpl<zzol, String> traitLabel = zzpn.newSingularGeneratedExtension(zzol.zza(), "", null, null, 498024146, zzsl.STRING, String.class);
    public static final zzpl<zzol, MaturityConformanceType> maturityConformance = zzpn.newSingularGeneratedExtension(zzol.zza(), MaturityConformanceType.MATURITY_CONFORMANCE_UNSPECIFIED, null, MaturityConformanceType.internalGetValueMap(), 535801216, zzsl.ENUM, MaturityConformanceType.class);
    public static final zzpl<zzol, Documentation> traitDocumentation = zzpn.newSingularGeneratedExtension(zzol.zza(), Documentation.getDefaultInstance(), Documentation.getDefaultInstance(), null, 498024147, zzsl.MESSAGE, Documentation.class);
    /**
     * Numbers are unique only per container type: 465641218 also appears on messageTypeOptions,
     * but that one extends zzol rather than zzoj, and 498024144 serves as the visibility list on
     * all four containers.
     */
    public static final zzpl<zzoj, AttributeOptions> attributeOptions = zzpn.newSingularGeneratedExtension(zzoj.zza(), AttributeOptions.getDefaultInstance(), AttributeOptions.getDefaultInstance(), null, 465641218, zzsl.MESSAGE, AttributeOptions.class);
    public static final zzpl<zzoj, String> attributeName = zzpn.newSingularGeneratedExtension(zzoj.zza(), "", null, null, 465641219, zzsl.STRING, String.class);
    public static final zzpl<zzoj, List<VisibilityOption>> attributeVisibility = zzpn.newRepeatedGeneratedExtension(zzoj.zza(), null, VisibilityOption.internalGetValueMap(), 498024144, zzsl.ENUM, true, VisibilityOption.class);
    public static final zzpl<zzoj, Documentation> attributeDocumentation = zzpn.newSingularGeneratedExtension(zzoj.zza(), Documentation.getDefaultInstance(), Documentation.getDefaultInstance(), null, 498024148, zzsl.MESSAGE, Documentation.class);
    public static final zzpl<zznn, List<VisibilityOption>> commandVisibility = zzpn.newRepeatedGeneratedExtension(zznn.zza(), null, VisibilityOption.internalGetValueMap(), 498024144, zzsl.ENUM, true, VisibilityOption.class);
    public static final zzpl<zznn, Documentation> commandDocumentation = zzpn.newSingularGeneratedExtension(zznn.zza(), Documentation.getDefaultInstance(), Documentation.getDefaultInstance(), null, 498024148, zzsl.MESSAGE, Documentation.class);
    public static final zzpl<zznp, List<VisibilityOption>> deviceTypeVisibility = zzpn.newRepeatedGeneratedExtension(zznp.zza(), null, VisibilityOption.internalGetValueMap(), 498024144, zzsl.ENUM, true, VisibilityOption.class);
    public static final zzpl<zznp, DeviceTypeOptions> deviceTypeOptions = zzpn.newSingularGeneratedExtension(zznp.zza(), DeviceTypeOptions.getDefaultInstance(), DeviceTypeOptions.getDefaultInstance(), null, 535801495, zzsl.MESSAGE, DeviceTypeOptions.class);
    public static final zzpl<zznp, Documentation> deviceTypeDocumentation = zzpn.newSingularGeneratedExtension(zznp.zza(), Documentation.getDefaultInstance(), Documentation.getDefaultInstance(), null, 498024149, zzsl.MESSAGE, Documentation.class);

    /**
     * Private, so the static descriptors are the class's only use.
     */
    private TraitAnnotationsProto() {
    }
}
