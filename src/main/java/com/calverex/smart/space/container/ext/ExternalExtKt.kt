/*
 * Converts the panel beans returned by the adv api into the space api beans, with one extension
 * per type. toSpaceBean walks the tree from the top down. Each ability goes through toAbility,
 * which converts its mappings (the dp list, a dp2Ability with its watch list, and a service with
 * its params) and its view data with the sub list. The template converts its areas and their
 * layout abilities. Every function builds a new object from its receiver and shares no state, and
 * nullable nested objects and lists stay null.
 */
package com.calverex.smart.space.container.ext

import com.calverex.smart.home.adv.api.bean.SpacePanelAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Dp
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Service
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2ServiceParams
import com.calverex.smart.home.adv.api.bean.SpacePanelArea
import com.calverex.smart.home.adv.api.bean.SpacePanelDp2Ability
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelLayoutAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelMappings
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelSubList
import com.calverex.smart.home.adv.api.bean.SpacePanelTemplate
import com.calverex.smart.home.adv.api.bean.SpacePanelViewData
import com.calverex.smart.home.adv.api.bean.SpacePanelWatch
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2Dp
import com.calverex.smart.space.api.bean.Ability2Service
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.Dp2Ability
import com.calverex.smart.space.api.bean.LayoutAbility
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.SpaceBean
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.Template
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.bean.Watch

/**
 * 拓展函数转为SpaceBean
 */
fun SpacePanelInfo.toSpaceBean(): SpaceBean {
    // The numeric panel id becomes the string spaceId through toString, so a null id leaves
    // spaceId null; a null abilities list also stays null instead of turning empty.
    return SpaceBean(
        abilities = this.abilities?.map { it.toAbility() },
        template = this.template?.toTemplate(),
        order = this.order,
        ownerId = this.ownerId,
        ownerType = this.ownerType,
        spaceId = this.spacePanelId?.toString(),
        roomId = this.roomId,
        spaceName = this.spacePanelName,
        version = this.version,
    )
}

/**
 * 使用传入的abilities填充SpaceBean
 */
fun SpacePanelInfo.toSpaceBeanWithAbilities(abilities: List<SpacePanelAbility>?): SpaceBean {
    // Uses the same fields as toSpaceBean, except that abilities come only from the argument and
    // this.abilities is ignored, so passing null gives a bean with null abilities.
    return SpaceBean(
        abilities = abilities?.map { it.toAbility() },
        template = this.template?.toTemplate(),
        order = this.order,
        ownerId = this.ownerId,
        ownerType = this.ownerType,
        spaceId = this.spacePanelId?.toString(),
        roomId = this.roomId,
        spaceName = this.spacePanelName,
        version = this.version,
    )
}


/**
 * 将SpacePanelAbility转为Ability
 */
fun SpacePanelAbility.toAbility(): Ability {
    // Most fields are copied as they are, including children and dataTypeSpec, which are not
    // converted; only mappings, viewData and the panel id (turned into the string spaceId) go
    // through conversion.
    return Ability(
        abilityCategory = this.abilityCategory,
        abilityCode = this.abilityCode,
        abilityName = this.abilityName,
        abilityType = this.abilityType,
        accessMode = this.accessMode,
        children = this.children,
        dataTypeSpec = this.dataTypeSpec,
        defaultValue = this.defaultValue,
        implementationMethod = this.implementationMethod,
        devId = this.devId,
        dpId = this.dpId,
        group = this.group,
        instanceId = this.instanceId,
        mappings = this.mappings?.toMappings(),
        parentId = this.parentId,
        pid = this.pid,
        spaceId = this.spacePanelId?.toString(),
        viewData = this.viewData?.toViewData()
    )
}

/**
 * 拓展函数将ViewData转为Model
 */
fun SpacePanelViewData.toViewData(): ViewData {
    // Sub list entries go through toSubList one by one and keep their order; a null subList stays
    // null.
    return ViewData(
        color = this.color,
        bgColor = this.bgColor,
        viewCode = this.viewCode,
        text = this.text,
        icon = this.icon,
        editable = this.editable,
        subList = this.subList?.map { it.toSubList() }
    )
}

/**
 * 将Mappings转为model
 */
fun SpacePanelMappings.toMappings(): Mappings {
    // ability2Dp is a list converted element by element, while dp2Ability and ability2Service are
    // single objects; each is null when its source is null.
    return Mappings(
        ability2Dp = this.ability2Dp?.map { it.toAbility2Dp() },
        dp2Ability = this.dp2Ability?.toDp2Ability(),
        ability2Service = this.ability2Service?.toAbility2Service()
    )
}

/**
 * 将SpacePanelDp2Ability转为Dp2Ability
 */
fun SpacePanelDp2Ability.toDp2Ability(): Dp2Ability {
    // statusJsonStr is kept as raw text here; only the watch list is converted, with each entry
    // going through toWatch.
    return Dp2Ability(
        statusJsonStr = this.statusJsonStr,
        watch = this.watch?.map { it.toWatch() }
    )
}

/**
 * 将SpacePanelAbility2Service转为Ability2Service
 */
fun SpacePanelAbility2Service.toAbility2Service(): Ability2Service {
    // The params keep their order, and each one goes through toAbility2ServiceParams; the service
    // key and version are copied.
    return Ability2Service(
        serviceKey = this.serviceKey,
        version = this.version,
        params = this.params?.map { it.toAbility2ServiceParams() }
    )
}

fun SpacePanelSubList.toSubList(): SubList {
    // Copies the display fields of one sub list entry, as used by toViewData.
    return SubList(
        key = this.key,
        text = this.text,
        editable = this.editable,
        icon = this.icon,
        color = this.color,
        bgColor = this.bgColor,
    )
}

/**
 * 将SpacePanelAbility2ServiceParams转为Ability2ServiceParams
 */
fun SpacePanelAbility2ServiceParams.toAbility2ServiceParams(): Ability2ServiceParams {
    return Ability2ServiceParams(
        param = this.param,
        paramType = this.paramType,
        paramVal = this.paramVal,
        defaultVal = this.defaultVal,
    )
}

/**
 * 将SpacePanelAbility2Dp转为Ability2Dp
 */
fun SpacePanelAbility2Dp.toAbility2Dp(): Ability2Dp {
    // functionJsonStr is passed on as an unparsed string, like statusJsonStr in toDp2Ability.
    return Ability2Dp(
        devId = this.devId,
        dpCode = this.dpCode,
        dpId = this.dpId,
        functionJsonStr = this.functionJsonStr,
        paramKey = this.paramKey,
        pid = this.pid
    )
}

/**
 * 将SpacePanelTemplate转为Template
 */
fun SpacePanelTemplate.toTemplate(): Template {
    // areas is mapped without a null check, so the source template must carry a non-null area
    // list, unlike the nullable lists elsewhere.
    return Template(
        areas = this.areas.map { it.toArea() },
        spaceTemplateCode = this.spaceTemplateCode,
        spaceTemplateName = this.spaceTemplateName
    )
}

/**
 * 将SpacePanelArea转为Area
 */
fun SpacePanelArea.toArea(): Area {
    // The unnamed null fills Area's third parameter position, which Kotlin accepts only because
    // the named arguments before it sit in their own positions; abilities go through
    // toLayoutAbility.
    return Area(
        areaCode = this.areaCode,
        areaName = this.areaName,
        null,
        abilities = this.abilities?.map { it.toLayoutAbility() },
    )
}

fun SpacePanelLayoutAbility.toLayoutAbility(): LayoutAbility {
    // Copies instantId and index unchanged.
    return LayoutAbility(
        instantId = this.instantId,
        index = this.index
    )
}

/**
 * 将SpacePanelWatch转为Watch
 */
fun SpacePanelWatch.toWatch(): Watch {
    return Watch(
        devId = this.devId,
        dpCode = this.dpCode,
        dpId = this.dpId,
        paramKey = this.paramKey,
        pid = this.pid
    )
}

/**
 * 把SpacePanelRuleInfo转为LinkAgeRule
 */
fun SpacePanelRuleInfo.toLinkAgeRule(): LinkAgeRule {
    // All arguments are positional, so each value lands by its place in LinkAgeRule's constructor:
    // ruleId and ruleName go first, icon and background fifth and sixth, and null fills the third,
    // fourth and seventh places.
    return LinkAgeRule(
        this.ruleId,
        this.ruleName,
        null,
        null,
        this.icon,
        this.background,
        null,
    )
}
