/*
 * Stand-in for the app's cloud (a server that commands devices, which can't be had here): a plain
 * HTTP server on loopback that keeps in memory what the app sends (account, homes, rooms, devices,
 * groups, scenes) and answers each API call from that.
 *
 * A call is what Business sends: a request to any path with the API name in the query (a=..., v=...,
 * sid=session, gid=home) and the values as JSON in the form field postData. The answer is the
 * envelope that BusinessResponse parses: {"success":true,"result":...,"t":ms,"status":"ok"} or
 * {"success":false,"errorCode":...,"errorMsg":...,"t":ms,"status":"error"}.
 *
 * The API name tells what to do: its words name the kind of record (user, location/home/family,
 * room, device/dev, group, scene/linkage/rule, timer: a device's timers, listed by its devId) and the verb (register, login, logout, add/create/
 * save, update/rename/modify/sort, publish (a device's data points), remove/delete/dismiss/reset,
 * list/query/get/info/detail). A scene (rule) is sent as its values in ruleExpr, kept as one record
 * whose id is also its ruleId; a call naming both rules and rooms binds rules to rooms or takes them
 * out (a room.rule.remove that names no room takes the rules out of the home). A rule's run
 * (linkage.rule.trigger, .execute) goes into the scene log, stamped with the call's time (the caller's
 * clock: the query field time), and a log list (linkage.rule.log.list, linkage.log.list) gives a page of
 * the home's runs in a time range, newest first; a run's detail (linkage.log.detail with its eventId) what
 * each of its actions did (done, or failed when its device is gone). A device's functions for a scene
 * action (linkage.dev.dp.list) are worked out from its schema (schemaMap): its writable data points and
 * their values; a group's (linkage.group.dp.list) are those all its devices have. A light home's room
 * light rule (createRoomGroupLightRule) makes each room a virtual light group, whose ids the virtual
 * group list (dg.group.id.list) gives. A light group (m.light.group.create, .device.add/.remove, .publish,
 * .dismiss; see lightGroup) is a group record of the home whose devIds its device calls change; the icons
 * a light group may take (m.light.group.icon.list) are those the console publishes (publishGroupIcons); a light
 * home's room move (m.light.room.belonging.relation.save, lightRoomMove) changes its devices' and groups' roomId. A home added or updated with rooms (their names) gets a room
 * record for each name, listed in the home's rooms (an update with overWriteRoom replaces them); the
 * account that adds a home is its first member (owner, role 2, memberStatus 2), in a home's member list
 * (member.list with the home's gid). A home's get (location.get) answers its detail: its devices and
 * groups (those added with its gid), each room listing those whose roomId is its own, and the caller's
 * role, admin flag, management status and membership (homeStatus) there (from its member record; each home of a home list
 * carries them too). A home's page cards (m.life.app.home.page.card.add, .list, .delete, .query) are kept by
 * home (spaceId), see homeCards. A home card's data dashboard (home.page.device.dp.data...) keeps the card's chosen
 * device data points, answers them with their devices' names and values, and renames and drops them; a
 * device search (m.life.app.device.search) answers a home's devices, groups and shared devices, and its
 * conditions (search.condition.get) the home's rooms. Calls of
 * other kinds keep their values under the API name's stem, give them back to a get/query/search of the
 * same stem and drop them on a delete/remove; a parse (a scanned code: thing.m.qrcode.parse) answers
 * the values set under its stem when their code is the one sent, and refuses any other code. A batch call (thing.m.api.batch.invoke) answers each
 * of its sub-calls in turn, in a list. An invitation (invitation.create with a home's gid and a role)
 * answers a new eight-character code, and invitation.join with that code makes the caller a member
 * of the home with that role. A camera's P2P configuration (ipc.config.get) is its device record's
 * P2P id, password and player configuration. A camera's messages (its events: motion, doorbell...)
 * are what addCameraMessage puts in, as the camera would report them: msg.list.by.json gives a page
 * of a camera's messages (msgSrcId) in a time range, of the given kinds (msgCodes), newest first
 * (the cameras' given as msgSrcIds, or every camera's when the query names none);
 * msg.days.by.json the days of a month ("year-month", or year and month) that hold messages (two digits, in the given time zone);
 * ipc.msg.sort.tag.get the kinds a camera's messages are of (its describe is their msgTypeContent);
 * msg.remove the messages with the given ids (comma-separated).
 * A camera's cloud storage: its service state is what setCloudStorageStatus sets (none, 10001, before),
 * its recordings the pieces addCloudRecording puts in; ipc.cloud.storage.days/.timeline/.events answer
 * from them and .delete removes those of a range (see cloudStorage). The older camera pages' cloud store
 * (ia.commodity, ia.order, ia.served): see store. A home's video cloud storage plan of the
 * security services and the cameras bound to it: see securityCloudStorage.
 *
 * Verification codes: a code send (user...code.send: the account and the code's type, 1 sign-up, 2 sign-in,
 * 3 password reset) makes a new random six-digit code for that account and type, "sends" it (kept as the
 * account's last code, which sentCode gives, and printed) and a code check (user...code.check) compares
 * a code with it. A sign-up (user...register, a guest's aside) that carries a code (the app's own
 * sign-up does; tests' account fixtures register directly) takes the account's sign-up code, and a
 * password reset (user...password.reset) its reset code, which sets newPasswd as the account's password;
 * each takes the code once. An account change's code (type 7) goes to a new phone or email (no account
 * holds it), and user.bind.mobile/email with it sets that phone or email on the signed-in account;
 * a guest's account completion's code (type 5) goes to a name no account holds too, and user.tourist.bind
 * with it makes the signed-in guest an account of that name and password (its homes stay);
 * user.password.check compares the signed-in account's password.
 *
 * Data regions: the stand-in offers a plain list of regions (servers: AY China, AZ America, EU Europe,
 * IN India). A country's list (thing.m.country.region.list, a name chosen for the region picker: the
 * code gives none) answers them all with the country's default region (by its dialling code: 86 AY,
 * 1 AZ, 91 IN, others EU); a switch (m.life.user.server.switch with a server) moves the signed-in
 * account to that region (its domain's regionCode) and signs it in there, with a new session.
 *
 * Configs: the app's config pull (tuya.m.pull.config.data.for.app, asked with no session) is answered
 * before sign-in too; the stand-in holds no app configs, so it answers none (an empty output). The
 * app's privacy links (privacy.setting, asked with no session, after each sign-in too) are answered
 * likewise without a session: the stand-in holds none, so it answers no links.
 * The personal information export (user.applyExportInfo with emailAddress) is kept on the signed-in
 * account; user.isExportInfo answers whether one was asked for. Nothing is sent. Before it, an e-mail
 * code (user.sendMailCode) goes to the address (its last code, as sentCode gives) and
 * user.verifyMailCode checks it once; the captcha check (captcha.support) applies to no country.
 *
 * The personal centre: a home's published app components (what the cloud's console publishes, put in
 * with publishComponents) are what component.publish.dynamic answers for that home (homeId) and the
 * kinds asked for (type, a list such as usercenter), as a list of {type, components}; the privacy
 * export's device switch (privacy.export.device.switch) is the signed-in account's privacyExportDevice
 * field (a user update sets it), off until set. The app's third-party services (as the cloud's console
 * publishes them with publishIntegrations) are what third.party.info answers, the same for every account.
 * A home's value-added services (publishServiceConfig) are what cvas.service.config.get answers for it.
 * A device's data point capabilities (publishDpCapabilities: {vasCode, abilityEnabled, keyPoints}) are
 * what m.dp.vas.key.point.get answers for it (bizId): those of the codes asked (vasCodes, comma-separated).
 * A device page's look-ups: a product's mall goods of a site ({access, jumpUrl}, publishRecommendGoods:
 * thing.m.mall.product.recommend.check; no access until published), its instructions ({visible, url},
 * publishInstruction: thing.m.product.specification.get; not visible until published), a device's
 * remote control support (thing.m.device.remote.control.support: its record's supportRemoteControl)
 * and the third-party controls (publishThirdControls: thing.m.device.third.control.list).
 * A product's panel texts (publishI18n: {key: {lang: text}}) are what thing.m.i18n.get answers for it
 * (productId); an empty set until published.
 * The app's common values (publishAppCommon, e.g. galaxy_info_url) are what thing.m.app.build.common.get
 * answers, with no session; none until published.
 * A device's SIM card (publishSimCard) is what dev.authInfo.get (its ICCID and real-name state) and
 * simcenter.card.info (its data plan, for that ICCID only) answer; the value-added services' domains of a
 * business code (publishAppDomains) what app.domain.query answers.
 * The cloud projects an account may authorise (publishCloudProject: {cappId, name}) are what
 * op.user.capp.list answers; capp.bind (cappId, appUserId) keeps the account on a published project and
 * capp.unbind takes it off (cloudProjectUsers tells who is bound).
 * The suggested rooms (as the console publishes them with publishRoomSuggestions, per source: 1 creating
 * a family, 2 adding a room) are what room.recommend.list answers for the source asked; none until published.
 * The scene recommendations (sections {title, recommendList: [{id, templateName, ruleGenre, ...}]}, as the
 * console publishes them with publishRecommendSections) are what linkage.recommend.section.list answers:
 * each section's scenes of the rule genre asked (ruleGenre; all when none), at most quantity of them when
 * asked, sections left empty dropped; none until published. A recommendation's detail
 * (linkage.recommend.rule.get, its id) is the published scene, named by its templateName when it has no
 * name; its save (linkage.recommend.rule.update, recomRuleId, action "save") makes the rule sent in
 * ruleExpr a new scene of the home; another action is answered true and changes nothing.
 * The scenes' cover colours and icons ({coverColors, coverIconList}, as the console publishes them with
 * publishSceneStyle) are what linkage.style.list answers; none (empty lists) until published.
 *
 * The message centre: the cloud's messages to an account (put in with addMessage: an alarm, a home's
 * news or a notice, msgType 1-3) are kept unread; msg.new.get says which kinds hold unread ones
 * (alarm, family, notification), msg.list a page of a kind's, newest first (msg.src.list of a source's,
 * msgSrcId, whatever their kind), msg.read and msg.remove
 * mark them read or take them away.
 *
 * The Amazon (Alexa) account link (an API name with alexa: its sign-in addresses, the link made with a
 * sign-in code, the Alexa app's link request answered) is a sign-in service that can't be had: refused.
 *
 * LINE notify: a notice switch (msg.notice.switch.setting with its type, close true to turn it off) is
 * kept per account and type, and msg.notice.switch.status answers whether it is on (off until set).
 * The devices whose messages go to LINE are kept per account: my.checked.push.device.final.save sets
 * them (devIds), ...batch.save adds to them, my.checked.push.device.list gives them (devId, name, icon,
 * checked) and group.support.push.device.list a home's devices (gid), checked when among them. A
 * binding's identity state (messier.state.identity.store) answers a new state id, kept with its values.
 *
 * Sharing: a device's share type (device.share.type.get with its devId) is the shareType its record
 * holds (as the device was added or updated): above 0 the device may be shared, 0 (none kept) not.
 * A device shared with an account (shareDevice, as its owner's app would share it) is in that
 * account's homes' details as a shared device (sharedDeviceList, isShare); a received share's removal
 * (sharing.sharer.remove.res with the device as resId) takes it out of them, and who shared a received
 * device (sharing.sharer.resowner.find with the device as resId) is its home's owner: name (and shareName)
 * the owner's nickname, mobile the owner's phone or else e-mail. Sharing out (sharing.res.user.list,
 * .remain.count, .user.add, .time.update, .user.remove, sharing.contact.list; see shareOut): a share
 * is kept with its id, device, owner, account and time; an added share is received by its account. A
 * contact removed (sharing.contact.remove, its uid) is left out of the caller's contact list.
 * Shares received (sharing.sharer.list, .remove; see sharersOf): the accounts that shared with the caller.
 * Share links (sharing.link.create, .parse, .info, .accept; see shareLinks).
 *
 * A device's accessories (device.fittings.list, .single.delete; see fittings), paired as the device
 * reports them (addFitting).
 *
 * Linked devices (device.double.control...: a main device's group, a linked pair's data-point map; see
 * doubleControl) and sync control (device.sync.control.group...: the device a device follows; see syncControl).
 *
 * A BLE device's auth key (device.auth.key.get with its uuid): its devId, name (also devName),
 * iconUrl and security as its record holds them, and its authKey, made once and kept on the record.
 *
 * Firmware: a device's upgrade info (device.upgrade.info with its devId) is its one module at the
 * version its record holds (verSw, else 1.0.0), upgrade status 0: the stand-in offers no update.
 *
 * Virtual devices: dev.virtual.add (a product's productId and a scanned token, in a home's gid) makes a
 * device record of that product in the home, and answers the new device's id; device.group.bind (a ThingLink
 * device's uuid and groupType, in a home's gid) likewise makes the device in the home and answers its id;
 * so does device.user.bind with a token (a GPRS device's scanned id, in a home's gid); device.bind.new with devIds
 * makes devices that joined the cloud on their own devices of the home gid.
 *
 * Storage: a file upload asks for a signed target (storage.upload.sign: bizType, contentType, fileName),
 * which answers a token and the address (this server's /storage/...) that the file is PUT to; the
 * upload's result (storage.upload.result.get with the token) is done once the file is there, with its
 * id, business path and public address, which GET answers with the file.
 * The AI model files of a file type (m.ipc.on.app.ai.file.list.get with fileType) are those publishAiModel
 * puts in, each file served from storage at its entry's fileUrl.
 * The app's language pack (tuya.m.language.update with its languageBucket) is what publishLanguagePack puts in
 * for that bucket: its terms file's fileUrl (served from storage) and the bucket to keep.
 *
 * Start: java -cp target/classes:<fastjson jar> cloud.CloudServer [port]; it prints its address,
 * which the app takes from the system property smart.cloud.url.
 */
package cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class CloudServer {

    /** Kinds of record, the words of an API name that name them, and their id field. */
    private static final String[][] KINDS = {
            {"member", "memberId", "member"},
            {"room", "roomId", "room"},
            {"group", "groupId", "group"},
            {"scene", "id", "scene", "linkage", "rule"},
            {"device", "devId", "device", "dev"},
            {"home", "homeId", "location", "home", "family"},
            {"nodisturb", "id", "nodisturb"},
            {"timer", "groupId", "timer"},
    };

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong actionIds = new AtomicLong();
    /** kind -> id -> record */
    private final Map<String, Map<String, JSONObject>> records = new HashMap<>();
    /** double-control (linked devices) groups: the main device's id -> its members, the main first */
    private final Map<String, List<String>> linkGroups = new LinkedHashMap<>();
    /** a linked pair's data-point relation (main/slave -> dpIdMap, a JSON object string) */
    private final Map<String, String> linkRelations = new HashMap<>();
    /** a device's accessories (fittings: key, devId, mac, name ...), by the device's id */
    private final Map<String, List<JSONObject>> fittings = new HashMap<>();
    /** multi-control groups (switches of several devices that switch together), by their id */
    private final Map<Long, JSONObject> multiGroups = new LinkedHashMap<>();
    /** sync control: a device's id -> the device it follows */
    private final Map<String, String> followed = new HashMap<>();
    /** account name -> account */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** session id -> account name */
    private final Map<String, String> sessions = new HashMap<>();
    /** home id -> the rule ids chosen for the car screen, in order */
    private final Map<String, List<String>> carplay = new HashMap<>();
    /** pairing token -> the home it was made for */
    private final Map<String, String> tokens = new HashMap<>();
    /** the account of the call being answered */
    private JSONObject caller;
    /** verification codes: type + ":" + account -> the code sent */
    private final Map<String, String> codes = new HashMap<>();
    /** account -> the last code sent to it (the account's mailbox or phone) */
    private final Map<String, String> outbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** invitation code -> the home (gid) and role it invites to */
    private final Map<String, JSONObject> invitations = new HashMap<>();
    /** the app's messages, in the order they came: account -> its messages (see addMessage) */
    private final Map<String, List<JSONObject>> appMessages = new HashMap<>();
    /** The accounts for which the cloud's console opened the assistant (m.life.app.ai.config's open). */
    private final java.util.Set<String> assistantOpen = new java.util.HashSet<>();
    /** pid -> the product's AI agents that the console set (m.life.ai.product.info). */
    private final Map<String, JSONObject> productAiInfo = new HashMap<>();
    private final Map<String, String[][]> complianceDomains = new HashMap<>();
    /** home id (gid) -> the assistant's recommendation for it, as made (m.life.app.ai.reco.action) */
    private final Map<String, JSONObject> aiRecommendations = new HashMap<>();
    /** home id (gid) -> its BLE mesh (v2): meshId, networkKey, appKey (thing.m.device.ble.mesh.create) */
    private final Map<String, JSONObject> bleMeshes = new HashMap<>();
    /** Each account's podcasts that the assistant made for it, newest first (m.life.ai.podcast.list). */
    private final Map<String, List<JSONObject>> podcasts = new HashMap<>();
    /** a podcast regeneration's taskId -> its podcastId (m.life.ai.podcast.regenerate) */
    private final Map<String, String> regenerations = new HashMap<>();
    /** camera messages, in the order they came: devId (msgSrcId) -> its messages */
    private final Map<String, List<JSONObject>> cameraMessages = new LinkedHashMap<>();
    /** a camera's cloud recordings, in the order they came: devId -> its pieces (see addCloudRecording) */
    private final Map<String, List<JSONObject>> cloudRecordings = new LinkedHashMap<>();
    /** a camera's cloud storage service state (see setCloudStorageStatus) */
    private final Map<String, Integer> cloudStorageStatus = new HashMap<>();
    /** the cloud store: order type -> the plans on sale; orders by id, in booking order */
    private final Map<String, JSONObject> commodities = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** home id -> the faces its cameras saw (see addFace) */
    private final Map<String, List<JSONObject>> faces = new HashMap<>();
    /** home id + ":" + kind -> the components published for it */
    private final Map<String, JSONArray> components = new HashMap<>();
    private JSONArray integrations = new JSONArray();
    /** device id -> its SIM card ({iccid, authVo: {needAuth, authUrl}, flow}), see publishSimCard */
    private final Map<String, JSONObject> simCards = new HashMap<>();
    /** business code -> the value-added services' domains ([{key, appDomain}]), see publishAppDomains */
    private final Map<String, JSONArray> appDomains = new HashMap<>();
    /** home id -> its value-added services config ({onlyVoice, appServiceList}), see publishServiceConfig */
    private final Map<String, JSONObject> serviceConfigs = new HashMap<>();
    /** "site/productId" -> its mall goods, productId -> its instructions, see publishRecommendGoods, publishInstruction */
    private final Map<String, JSONObject> recommendGoods = new HashMap<>();
    private final Map<String, JSONObject> instructions = new HashMap<>();
    /** productId -> its panel texts, see publishI18n */
    private final Map<String, JSONObject> panelTexts = new HashMap<>();
    /** the third-party controls ({id, attributeKey, attributeSign, remark, url, isNeedDeal, ...}) */
    private JSONArray thirdControls = new JSONArray();
    /** the app's common values (e.g. galaxy_info_url), see publishAppCommon */
    private JSONObject appCommon = new JSONObject();
    /** device (or group) id -> its data point capabilities, see publishDpCapabilities */
    private final Map<String, JSONArray> dpCapabilities = new HashMap<>();
    /** the camera protection navs the cloud's console publishes, by scene code (such as tab_msg_code) */
    private final Map<String, JSONArray> protectScenes = new HashMap<>();
    /** the home security banners the cloud's console publishes, by home (gid) */
    private final Map<String, JSONArray> homeBanners = new HashMap<>();
    private final Map<String, JSONObject> securityServiceOffers = new HashMap<>();
    /** homeId -> the product of the home's energy management panel ({id, uiInfo, i18nTime}), as the console publishes it. */
    private final Map<String, JSONObject> energyProducts = new HashMap<>();
    /** the favourite devices of a home's security page, by home (gid), in their order */
    private final Map<String, List<String>> favoriteDevices = new HashMap<>();
    /** the rooms' space panels (room id -> panel), as published */
    private final Map<String, JSONObject> spacePanels = new HashMap<>();
    /** the cloud projects an account may authorise ({cappId, name}), as published */
    private final JSONArray cloudProjects = new JSONArray();
    /** cappId -> the accounts (appUserId) bound to that project */
    private final Map<String, Set<String>> cloudProjectUsers = new HashMap<>();
    /** source -> the suggested rooms published for it */
    private final Map<String, JSONArray> roomSuggestions = new HashMap<>();
    /** the scene recommendations' sections, as published */
    private JSONArray recommendSections = new JSONArray();
    /** the scenes' cover colours and icons, as published */
    private JSONObject sceneStyle = new JSONObject();
    /** the icons a light group may take, as published */
    private JSONArray groupIcons = new JSONArray();
    /** the device icon catalogue ({name, icons}: a category and its icons' addresses), as published */
    private JSONArray deviceIcons = new JSONArray();
    /** the light room's device tabs, as published */
    private JSONArray lightDeviceTabs = new JSONArray();
    /** LINE notify: account -> notice type -> on */
    private final Map<String, Map<String, Boolean>> noticeSwitches = new HashMap<>();
    /** LINE notify: account -> the devIds whose messages go to LINE */
    private final Map<String, List<String>> lineDevices = new HashMap<>();
    /** a binding's identity state -> the values stored with it */
    private final Map<String, JSONObject> identityStates = new HashMap<>();
    /** the time of the call being answered: the caller's (its query field time, in seconds) */
    private long callTime;
    /** scene runs, in the order they ran (the scene log) */
    private final List<JSONObject> sceneLogs = new ArrayList<>();
    /** a scene run's eventId -> what each of its actions did */
    private final Map<String, JSONArray> sceneLogDetails = new HashMap<>();
    /** account (uid) -> the devIds shared with it, in the order they were shared */
    private final Map<String, List<String>> received = new HashMap<>();
    /** the shares of devices made by their owners' apps: {id, resId, owner (uid), uid, shareMode, endTime} */
    private final List<JSONObject> shares = new ArrayList<>();
    /** account (uid) -> the contacts (uids) it removed from its share contacts (sharing.contact.remove) */
    private final Map<String, List<String>> removedContacts = new HashMap<>();
    /** share links by code: {code, resId, owner (uid)} */
    private final Map<String, JSONObject> links = new HashMap<>();
    /** a home (spaceId) -> its home page cards {cardId, cardType, cardStyle, cardContentId, cardState} */
    private final Map<String, List<JSONObject>> homeCards = new HashMap<>();
    /** a home card's data dashboard (its cardId) -> its items {id, deviceId, dpId, displayName} */
    private final Map<String, List<JSONObject>> dashboards = new HashMap<>();
    /** a home's security mode's devices: gid + ":" + mode -> the ids of the devices the mode watches */
    private final Map<String, List<String>> modeDevices = new HashMap<>();
    /** a home's security mode's delays: gid + ":" + mode -> {enableDelayTime, alarmDelayTime} */
    private final Map<String, JSONObject> modeDelays = new HashMap<>();
    /** a home's (gid's) security arm mode: {mode ("0" disarmed, "1" stay, "2" away), stage, enterTime, uid} */
    private final Map<String, JSONObject> homeModes = new HashMap<>();
    /** a home's (gid's) alarms: {alarmId, type, typeDesc, gmtCreate, state (1 new, 2 cancelled), voice, deviceIds, calls} */
    private final Map<String, List<JSONObject>> alarms = new HashMap<>();
    /** a home's (gid's) emergency contacts, in the order they were added */
    private final Map<String, List<JSONObject>> emergencyContacts = new HashMap<>();
    /** other calls: API stem -> last values set */
    private final Map<String, Object> values = new HashMap<>();
    /** the storage: an upload's token -> {bizType, contentType, fileName}, and the files sent (token -> bytes) */
    private final Map<String, JSONObject> uploads = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    /** the accounts' security service (dealer) codes: account -> {code, isBind, isTop} */
    private final Map<String, JSONObject> dealerCodes = new HashMap<>();
    /** A home's monitoring centre settings (gid: its codeword's user by mcType, and its switch state). */
    private final Map<String, JSONObject> monitoringCentres = new HashMap<>();
    /** the homes' video hosting packages (as the console sells them) and the devices each hosts */
    private final Map<String, JSONObject> hostingServices = new HashMap<>();
    private final Map<String, Set<String>> hostedDevices = new HashMap<>();
    /** each home's sensors (by device id) with the cameras linked to them */
    private final Map<String, Map<String, JSONObject>> linkedSensors = new HashMap<>();
    /** the AI model files the console publishes, by file type (m.ipc.on.app.ai.file.list.get) */
    private final Map<String, JSONArray> aiModels = new HashMap<>();
    /** the language packs the console publishes, by the language bucket they answer (tuya.m.language.update) */
    private final Map<String, JSONObject> languagePacks = new HashMap<>();

    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        CloudServer cloud = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        cloud.start();
        System.out.println("cloud stand-in on " + cloud.url() + "  (app setting: -Dsmart.cloud.url=" + cloud.url() + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app (system property smart.cloud.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.json";
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/storage/")) {
            storage(exchange);
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        JSONObject post = form.containsKey("postData") ? JSON.parseObject(form.get("postData")) : new JSONObject();
        JSONObject answer;
        synchronized (this) {
            answer = call(query.get("a"), query, post == null ? new JSONObject() : post);
        }
        answer.put("t", System.currentTimeMillis());
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject call(String api, Map<String, String> query, JSONObject post) {
        if (api == null) {
            return error("API_NOT_GIVEN", "no API name (query field a)");
        }
        List<String> words = Arrays.asList(api.split("\\."));
        callTime = query.get("time") != null ? Long.parseLong(query.get("time")) * 1000 : System.currentTimeMillis();
        String sid = query.get("sid");
        if (words.contains("ipc") && words.contains("cloud") && words.contains("storage")) {
            return cloudStorage(words, post);
        }
        if (words.contains("alexa")) {
            // the Amazon (Alexa) account link: a sign-in service that can't be had here refuses it
            return error("ALEXA_LINK_UNAVAILABLE", "no Amazon account link service");
        }
        if (words.contains("user") && words.contains("token") && words.contains("username")) {
            // the token asked for before a password sign-in; no public key is given, so the app
            // sends the password's digest unencrypted
            JSONObject token = new JSONObject(new LinkedHashMap<>());
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            return ok(token);
        }
        if (words.contains("user") && words.contains("code") && words.contains("send")) {
            return sendCode(post);
        }
        if (words.contains("user") && words.contains("code") && words.contains("check")) {
            String account = accountName(post);
            return code(post.getString("type"), account, post.getString("code"), false)
                    ? ok(true) : error("USER_CODE_WRONG", "the verification code is wrong");
        }
        if (words.contains("user") && words.contains("password") && words.contains("reset")) {
            return resetPassword(post);
        }
        if (words.contains("user") && (words.contains("register") || has(words, "login"))) {
            return words.contains("register") ? register(post, words.contains("tourist")) : login(post);
        }
        if (api.equals("thing.m.country.region.list")) {
            return regions(post.getString("countryCode"));
        }
        if (api.equals("tuya.m.pull.config.data.for.app")) {
            // the app's remote config pull, asked with no session (TangramBusiness): the stand-in
            // holds no app config, so none of the modules asked for has a newer one
            JSONObject configs = new JSONObject(new LinkedHashMap<>());
            configs.put("output", new JSONArray());
            return ok(configs);
        }
        if (api.equals("thing.m.app.smart.privacy.setting")) {
            // the privacy links, asked with no session (PrivacyBusiness): none are held
            return ok(new JSONObject());
        }
        if (api.equals("thing.m.app.build.common.get")) {
            // the app's common values, asked with no session (DeviceCommonBusiness): as published
            return ok(appCommon);
        }
        if (api.equals("tuya.m.language.update")) {
            // the app's language pack, asked with no session (StringSourceBusiness): as published for the bucket
            JSONObject pack = languagePacks.get(post.getString("languageBucket"));
            return pack != null ? ok(pack) : error("LANGUAGE_BUCKET_NOT_EXIST", "no language pack of the bucket");
        }
        if (sid == null || !sessions.containsKey(sid)) {
            return error("USER_SESSION_INVALID", "session is not valid, sign in again");
        }
        caller = accounts.get(sessions.get(sid));
        if (api.equals("thing.m.mall.product.recommend.check")) {
            JSONObject goods = recommendGoods.get(post.getString("site") + "/" + post.getString("productId"));
            return ok(goods != null ? goods : new JSONObject(Collections.singletonMap("access", false)));
        }
        if (api.equals("thing.m.i18n.get")) {
            JSONObject texts = panelTexts.get(post.getString("productId"));
            return ok(texts != null ? texts : new JSONObject());
        }
        if (api.equals("thing.m.product.specification.get")) {
            JSONObject instruction = instructions.get(post.getString("productId"));
            return ok(instruction != null ? instruction : new JSONObject(Collections.singletonMap("visible", false)));
        }
        if (api.equals("thing.m.device.remote.control.support")) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("devId"));
            if (device == null) {
                return error("DEVICE_NOT_EXIST", "no device " + post.getString("devId"));
            }
            return ok(device.getBooleanValue("supportRemoteControl"));
        }
        if (api.equals("thing.m.device.third.control.list")) {
            return ok(thirdControls);
        }
        if (api.equals("m.dp.vas.key.point.get")) {
            // a device's data point capabilities of the codes asked, as the console publishes them
            List<String> asked = Arrays.asList(String.valueOf(post.getString("vasCodes")).split(","));
            JSONArray vasInfo = new JSONArray();
            for (Object each : dpCapabilities.getOrDefault(post.getString("bizId"), new JSONArray())) {
                if (asked.contains(((JSONObject) each).getString("vasCode"))) {
                    vasInfo.add(each);
                }
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("bizId", post.getString("bizId"));
            answer.put("bizType", post.getString("bizType"));
            answer.put("vasInfo", vasInfo);
            return ok(answer);
        }
        if (api.equals("thing.m.device.ble.mesh.create")) {
            // a home's BLE mesh: made on the first call with new keys; later calls answer the same mesh
            String gid = post.getString("gid");
            if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
                return error("HOME_NOT_EXIST", "no home " + gid);
            }
            JSONObject mesh = bleMeshes.computeIfAbsent(gid, home -> {
                JSONObject made = new JSONObject(new LinkedHashMap<>());
                made.put("meshId", String.valueOf(ids.incrementAndGet()));
                made.put("networkKey", String.format("%016x%016x", random.nextLong(), random.nextLong()));
                made.put("appKey", String.format("%016x%016x", random.nextLong(), random.nextLong()));
                return made;
            });
            return ok(new JSONObject(new LinkedHashMap<>(mesh)));
        }
        if (api.startsWith("thing.m.device.double.control.")) {
            return doubleControl(words, post);
        }
        if (api.startsWith("thing.m.linkage.multi.control.")) {
            return multiControl(words, post);
        }
        if (api.startsWith("thing.m.device.sync.control.group.")) {
            return syncControl(words, post);
        }
        if (api.equals("thing.m.device.fittings.list") || api.equals("thing.m.device.fittings.single.delete")) {
            return fittings(api.endsWith("list"), post);
        }
        if (api.equals("thing.m.storage.upload.sign") || api.equals("thing.m.storage.upload.result.get")) {
            return upload(api.endsWith("sign"), post);
        }
        if (api.equals("m.thing.aigc.basic.server.config.info")) {
            return aiStreamServer();
        }
        JSONObject callerDomain = caller == null ? null : caller.getJSONObject("domain");
        if (api.equals("thing.m.client.domain.compliance.get") && callerDomain != null
                && complianceDomains.containsKey(callerDomain.getString("regionCode"))) {
            // the blocked and allowed domains the console set for the caller's region: each list Base64 of its
            // domains joined by "|"; a region the console set nothing for answers what the caller saved
            String[][] lists = complianceDomains.get(callerDomain.getString("regionCode"));
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("blockList", Base64.getEncoder().encodeToString(String.join("|", lists[0]).getBytes(StandardCharsets.UTF_8)));
            answer.put("allowList", Base64.getEncoder().encodeToString(String.join("|", lists[1]).getBytes(StandardCharsets.UTF_8)));
            return ok(answer);
        }
        if (api.equals("thing.m.aispeech.gateway.ws.domain")) {
            // the speech gateway's WebSocket host (WSChannel): this machine, where no gateway listens
            return ok("127.0.0.1");
        }
        if (api.equals("m.life.ai.agent.token.get")) {
            return agentToken(post);
        }
        if (api.equals("m.life.ai.product.info")) {
            // the AI agents that the console set for a product (pid in params), or null
            JSONObject asked = post.getJSONObject("params");
            return ok(asked == null ? null : productAiInfo.get(asked.getString("pid")));
        }
        if (api.equals("thing.m.energy.home.entrance.check") || api.equals("thing.m.energy.panel.product.get")) {
            // a home's (gid) energy management: whether it has the entrance, with its panel's product id, or that product
            JSONObject product = energyProducts.get(query.get("gid") != null ? query.get("gid") : post.getString("gid"));
            if (api.endsWith("get")) {
                return product != null && product.getString("id").equals(post.getString("productId"))
                        ? ok(product) : error("PRODUCT_NOT_FOUND", "no energy product " + post.getString("productId"));
            }
            JSONObject entrance = new JSONObject(new LinkedHashMap<>());
            entrance.put("entrance", product != null);
            entrance.put("productId", product == null ? "" : product.getString("id"));
            return ok(entrance);
        }
        if (api.equals("m.life.app.ai.assistant.enable")) {
            // whether the assistant is offered to the signed-in account: once the console opened it
            return ok(assistantOpen.contains(sessions.get(sid)));
        }
        if (api.equals("m.life.app.ai.config")) {
            // the assistant's config for the signed-in account: open once the console opened it
            JSONObject config = new JSONObject(new LinkedHashMap<>());
            config.put("open", assistantOpen.contains(sessions.get(sid)));
            config.put("languageShowGray", false);
            config.put("languageSupportList", new JSONArray());
            return ok(config);
        }
        if (api.equals("m.life.app.ai.reco.action")) {
            // the assistant's recommendation for the home asked (gid); none until one is made
            JSONObject kept = aiRecommendations.get(post.getString("gid"));
            return ok(kept == null ? null : new JSONObject(new LinkedHashMap<>(kept)));
        }
        if (api.equals("tuya.m.assistant.recommend.statement")) {
            // the voice assistant's recommended commands for a home: the actions the assistant
            // recommended for it (m.life.app.ai.reco.action), by name, at most size of them
            JSONArray statements = new JSONArray();
            JSONObject kept = aiRecommendations.get(post.getString("homeId"));
            JSONArray actions = kept == null ? null : kept.getJSONArray("action");
            int size = post.getIntValue("size");
            for (int i = 0; actions != null && i < actions.size() && statements.size() < size; i++) {
                statements.add(actions.getJSONObject(i).getString("actionName"));
            }
            return ok(statements);
        }
        if (api.equals("m.life.ai.podcast.list")) {
            return podcastPage(sessions.get(sid), post.getInteger("pageNo"), post.getInteger("pageSize"));
        }
        if ((api.equals("m.life.ai.podcast.detail") || api.equals("m.life.ai.podcast.resource.list"))
                && podcast(sessions.get(sid), post.getString("podcastId"), api.endsWith("detail")) != null) {
            // one of the account's listed podcasts; others are those saved (m.life.ai.podcast.save), below
            return podcast(sessions.get(sid), post.getString("podcastId"), api.endsWith("detail"));
        }
        if (api.startsWith("m.life.ai.podcast.regenerate")
                || (api.equals("m.life.ai.podcast.play.progress.update")
                && keptPodcast(sessions.get(sid), post.getString("podcastId")) != null)) {
            return podcastTask(api, keptPodcast(sessions.get(sid), post.getString("podcastId")), post);
        }
        if (words.contains("user") && words.contains("password") && words.contains("check")) {
            // the signed-in account's password proved (user.password.check, after its token)
            if (words.contains("token")) {
                JSONObject token = new JSONObject(new LinkedHashMap<>());
                token.put("token", UUID.randomUUID().toString().replace("-", ""));
                return ok(token);
            }
            String password = post.getString("passwd");
            return password != null && password.equals(caller.getString("password"))
                    ? ok(true) : error("USER_PASSWD_WRONG", "the password is wrong");
        }
        if (words.contains("user") && words.contains("server") && words.contains("switch")) {
            return switchRegion(post.getString("server"));
        }
        if (words.contains("user") && words.contains("bind") && has(words, "mobile", "email")) {
            // a new phone or email bound to the signed-in account with the code sent to it (type 7)
            String kind = words.contains("mobile") ? "mobile" : "email";
            String value = post.getString(kind);
            if (!code("7", value, post.getString("code"), true)) {
                return error("USER_CODE_WRONG", "the verification code is wrong");
            }
            caller.put(kind, "mobile".equals(kind) ? post.getString("countryCode") + "-" + value : value);
            return ok(true);
        }
        if (words.contains("user") && words.contains("tourist") && words.contains("bind")) {
            // the signed-in guest's account completed with the code sent to the name (type 5): the
            // guest becomes the account of that name and password, a guest no longer, its uid (and so
            // its homes) kept
            String name = accountName(post);
            if (name == null || accounts.containsKey(name)) {
                return error("IS_EXISTS", "the account exists");
            }
            if (!code("5", name, post.getString("code"), true)) {
                return error("USER_CODE_WRONG", "the verification code is wrong");
            }
            String guest = sessions.get(sid);
            accounts.remove(guest);
            caller.put("username", name);
            caller.put(name.contains("@") ? "email" : "mobile", name);
            caller.put("password", post.getString("passwd"));
            caller.remove("userType");
            accounts.put(name, caller);
            sessions.replaceAll((session, account) -> account.equals(guest) ? name : account);
            return ok(true);
        }
        if (words.contains("captcha") && words.contains("support")) {
            // no captcha server stands in: the check applies to no country (state 0)
            JSONObject support = new JSONObject(new LinkedHashMap<>());
            support.put("state", 0);
            return ok(support);
        }
        if (words.contains("user") && (words.contains("sendMailCode") || words.contains("verifyMailCode"))) {
            // the information export's e-mail code: sent to the address given, checked once
            String address = post.getString("emailAddress");
            if (address == null) {
                return error("USER_NAME_IS_NULL", "no e-mail address");
            }
            if (words.contains("sendMailCode")) {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put("mail:" + address, code);
                outbox.put(address, code);
                System.out.println("cloud stand-in: e-mail code " + code + " sent to " + address);
                return ok(true);
            }
            return code("mail", address, post.getString("emailCode"), true)
                    ? ok(true) : error("USER_CODE_WRONG", "the verification code is wrong");
        }
        if (words.contains("user") && (words.contains("applyExportInfo") || words.contains("isExportInfo"))) {
            // the personal information export: a request is kept on the account (the address it goes to)
            if (words.contains("applyExportInfo")) {
                caller.put("exportEmail", post.getString("emailAddress"));
                return ok(true);
            }
            return ok(caller.getString("exportEmail") != null);
        }
        if (words.contains("user") && words.contains("cancel") && words.size() == 4) {
            // the account logged off (thing.m.user.cancel): it and its sessions go
            String name = sessions.get(sid);
            accounts.remove(name);
            sessions.values().removeIf(name::equals);
            return ok(true);
        }
        if (words.contains("logout")) {
            sessions.remove(sid);
            return ok(true);
        }
        if (words.contains("user") && (words.contains("info") || words.contains("get"))) {
            return ok(accounts.get(sessions.get(sid)));
        }
        // the signed-in user's own fields (thing.m.user.nick.name.update, ...timezone.update) are kept on the account
        if (words.contains("user") && words.contains("update")
                && !has(words, "room", "group", "scene", "linkage", "rule", "device", "dev", "location", "home", "family", "member", "share")) {
            accounts.get(sessions.get(sid)).putAll(post);
            return ok(true);
        }
        if (words.contains("timezone") && words.contains("list")) {
            return timezones();
        }
        if (words.contains("batch") && words.contains("invoke")) {
            return batch(query, post.getJSONArray("apis"));
        }
        String gid = query.get("gid") != null ? query.get("gid") : post.getString("gid");
        // a sort orders the records named just before its verb (linkage.room.rule.sort orders rules)
        List<String> named = words.contains("sort") ? words.subList(words.size() - 2, words.size()) : words;
        if (words.contains("carplay")) {
            return carplayRules(words, post);
        }
        if (words.contains("transfer") && words.contains("gw") || api.equals("thing.m.gateway.migration.get")) {
            return gatewayTransfer(words, gid, post);
        }
        if (words.contains("security") && (words.contains("dealer") || api.equals("thing.m.security.code.base.check"))) {
            return dealerCode(sessions.get(sid), api, post);
        }
        if (api.matches("thing\\.m\\.security\\.(home\\.device\\.list|hosting\\.device\\.list|hosting\\.device\\.set|service\\.hosting\\.get)")) {
            return hosting(gid, api, post);
        }
        if (api.matches("thing\\.m\\.security\\.service\\.sensor\\.(link|camera\\.list|camera\\.update)")) {
            return sensorCameras(gid, api, post);
        }
        if (api.matches("thing\\.m\\.security\\.(mc\\.codeword\\.save|password\\.get|password\\.save|mc\\.setting\\.step\\.get|monitor\\.switch\\.save|monitor\\.service\\.state\\.get)")) {
            return monitoringCentre(gid, api, post);
        }
        if (words.contains("security") && words.contains("emergency") && words.contains("contact")) {
            return emergencyContacts(gid, words, post);
        }
        if (words.contains("security") && words.contains("alarm")) {
            return alarms(gid, words, post);
        }
        if (api.startsWith("m.life.group.role.")) {
            return customRoles(gid, api.substring("m.life.group.role.".length()), post);
        }
        if (api.startsWith("m.life.home.permission.")) {
            return homePermission(gid, api.substring("m.life.home.permission.".length()), post);
        }
        if (api.equals("m.life.home.owner.transfer")) {
            return transferOwner(gid, post.getString("memberId"));
        }
        if (api.equals("m.life.app.home.data.list")) {
            return homeResources(post.getString("homeId"), post.getIntValue("classify"));
        }
        if (words.contains("security") && words.contains("favorite") && has(words, "list", "save")) {
            return favoriteDevices(gid, words.contains("save"), post.getString("devIds"));
        }
        if (words.contains("security") && words.contains("home") && words.contains("config")) {
            return homeSecurityConfig(gid);
        }
        if (api.equals("thing.m.protect.init")) {
            return protectInit(gid, post);
        }
        if (words.contains("security") && words.contains("home") && words.contains("mode")) {
            return homeMode(gid, words, post, sid);
        }
        if (words.contains("security") && words.contains("mode") && words.contains("delay")) {
            return modeDelay(gid, words, post);
        }
        if (words.contains("security") && words.contains("mode") && words.contains("device")) {
            return modeDevices(gid, words, post);
        }
        if (words.contains("security") && words.contains("service") && !words.contains("sensor")
                && (words.contains("info") || words.contains("camera"))) {
            return securityCloudStorage(gid, words, post);
        }
        if (words.contains("room") && has(words, "rule", "scene") && has(words, "bind", "remove")) {
            return ruleRooms(words, post);
        }
        if (words.contains("room") && words.contains("map") && words.contains("get")) {
            return roomMap(gid);
        }
        if (words.contains("roomtag")) {
            return roomTags(words, gid, post);
        }
        if (words.contains("room") && words.contains("tag") && words.contains("manage")) {
            return roomTagManage(gid != null ? gid : post.getString("gid"), post);
        }
        if (words.contains("room") && words.contains("dev") && words.contains("scene") && words.contains("list")) {
            return roomDevScenes(gid, post.getString("roomId"));
        }
        if (words.contains("dg") && words.contains("group") && words.contains("list")) {
            return virtualGroupIds(post.getString("ownerId"));
        }
        if (api.equals("thing.m.my.group.device.list")) {
            // the devices of the account's home (its gid), as the security messages' device filter lists them
            return gid == null ? error("PARAM_ILLEGAL", "no home given") : ok(inHome("device", gid, null));
        }
        if (api.equals("m.light.base.rule.create") && post.getString("extInfo") != null
                && JSON.parseObject(post.getString("extInfo")).getBooleanValue("createRoomGroupLightRule")) {
            return roomLightGroups(post);
        }
        if (words.contains("token") && words.contains("activator") && words.contains("create")) {
            return pairingToken(post);
        }
        if (words.contains("token") && words.contains("device") && words.contains("list")) {
            return devicesByToken(post.getString("token"));
        }
        if (words.contains("device") && words.contains("group") && words.contains("bind")) {
            // a ThingLink device (device.group.bind with its uuid, in a home's gid): a device of the home, its id the answer
            JSONObject made = record("device", "devId", words, gid, post);
            return made.getJSONObject("result") == null ? made : ok(made.getJSONObject("result").getString("devId"));
        }
        if (words.contains("device") && words.contains("user") && words.contains("bind") && !words.contains("nb") && post.containsKey("token")) {
            // a GPRS device (device.user.bind with its scanned id as token, in a home's gid): a device of the home, its id the answer
            JSONObject made = record("device", "devId", words, gid, post);
            return made.getJSONObject("result") == null ? made : ok(made.getJSONObject("result").getString("devId"));
        }
        if (words.contains("device") && words.contains("bind") && words.contains("new")) {
            // devices that joined the cloud on their own (the nearby devices' pairing), named in devIds: devices of the home gid
            Map<String, JSONObject> devices = records.computeIfAbsent("device", k -> new LinkedHashMap<>());
            String[] devIds = String.valueOf(post.get("devIds")).replaceAll("[\\[\\]\"\\s]", "").split(",");
            for (String devId : devIds) {
                if (!devices.containsKey(devId)) {
                    return error("RECORD_NOT_FOUND", "device " + devId + " does not exist");
                }
            }
            for (String devId : devIds) {
                devices.get(devId).put("gid", gid);
            }
            return ok(true);
        }
        if (words.contains("virtual") && words.contains("dev") && words.contains("add")) {
            // a virtual device (s.m.dev.virtual.add): a device of the product made in the home, its id the answer
            JSONObject made = record("device", "devId", words, gid, post);
            return made.getJSONObject("result") == null ? made : ok(made.getJSONObject("result").getString("devId"));
        }
        if (words.contains("ipc") && words.contains("config") && words.contains("get")) {
            return cameraConfig(post.getString("devId"));
        }
        if (words.contains("msg") && (words.contains("json") || words.contains("tag")
                || words.contains("remove") && removeCameraMessages(post.getString("ids")))) {
            return words.contains("remove") ? ok(true) : cameraMessages(words, post);
        }
        if (api.equals("thing.m.msg.new.get") || words.contains("msg") && (words.size() == 4 || api.equals("thing.m.msg.src.list"))
                && has(words, "list", "read", "remove")) {
            return appMessages(words, sessions.get(sid), post);
        }
        if (words.contains("invitation") && has(words, "create", "join")) {
            return invitation(words.contains("create"), gid, post);
        }
        if (words.contains("notice") && words.contains("switch") || words.contains("push") && words.contains("device")
                || words.contains("identity") && words.contains("store")) {
            return lineNotify(words, sessions.get(sid), gid, post);
        }
        if (words.indexOf("feedback") == 2) {
            return feedback(words, post);
        }
        if (words.contains("linkage") && words.contains("dev") && words.contains("dp") && words.contains("list")) {
            return actionDatapoints(post.getString("devId"));
        }
        if (words.contains("linkage") && words.contains("group") && words.contains("dp") && words.contains("list")) {
            return groupActionDatapoints(post.getString("groupId"));
        }
        if (words.contains("linkage") && words.contains("log") && words.contains("list") && !words.contains("dev")) {
            return sceneLogs(gid, post);
        }
        if (words.contains("linkage") && words.contains("log") && words.contains("detail")) {
            JSONArray detail = sceneLogDetails.get(post.getString("eventId"));
            return detail == null ? error("RECORD_NOT_FOUND", "log " + post.getString("eventId") + " does not exist") : ok(detail);
        }
        if (words.contains("component") && words.contains("publish") && words.contains("dynamic")) {
            JSONArray published = new JSONArray();
            JSONArray kinds = post.getJSONArray("type");
            for (int i = 0; kinds != null && i < kinds.size(); i++) {
                JSONArray each = components.get(post.getString("homeId") + ":" + kinds.getString(i));
                if (each != null) {
                    JSONObject entry = new JSONObject(new LinkedHashMap<>());
                    entry.put("type", kinds.getString(i));
                    entry.put("components", each);
                    published.add(entry);
                }
            }
            return ok(published);
        }
        if (words.contains("third") && words.contains("party") && words.contains("info")) {
            return ok(integrations);
        }
        if (api.equals("m.life.app.space.panel.list")) {
            // the rooms' space panels, as the console published them, in the asked rooms' order
            JSONArray panels = new JSONArray();
            JSONArray rooms = post.getJSONArray("roomIdList");
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                JSONObject panel = spacePanels.get(rooms.getString(i));
                if (panel != null) {
                    panels.add(panel);
                }
            }
            return ok(panels);
        }
        if (api.equals("m.life.smart.space.ability.view.edit")) {
            // each edit ({instanceId, viewDataCustomize}) renames or re-icons that ability in its panel
            JSONArray edits = JSON.parseArray(post.getString("input"));
            int kept = 0;
            for (int i = 0; edits != null && i < edits.size(); i++) {
                JSONObject edit = edits.getJSONObject(i);
                JSONObject customize = edit.getJSONObject("viewDataCustomize");
                for (JSONObject panel : spacePanels.values()) {
                    JSONArray abilities = panel.getJSONObject("spacePanelInfo").getJSONArray("abilities");
                    for (int j = 0; abilities != null && j < abilities.size(); j++) {
                        JSONObject ability = abilities.getJSONObject(j);
                        if (edit.getString("instanceId") != null && edit.getString("instanceId").equals(ability.getString("instanceId"))) {
                            JSONObject viewData = ability.getJSONObject("viewData");
                            for (String field : new String[] {"text", "icon"}) {
                                if (customize != null && customize.getString(field) != null) {
                                    viewData.put(field, customize.getString(field));
                                }
                            }
                            kept++;
                        }
                    }
                }
            }
            return kept == 0 ? error("ABILITY_NOT_EXIST", "no such ability") : ok(true);
        }
        if (api.startsWith("thing.op.user.capp.")) {
            if (api.endsWith(".list")) {
                return ok(cloudProjects);
            }
            String cappId = post.getString("cappId");
            if (cappId == null || !cloudProjectUsers.containsKey(cappId)) {
                return error("CAPP_NOT_EXIST", "no such cloud project");
            }
            if (api.endsWith(".bind")) {
                cloudProjectUsers.get(cappId).add(post.getString("appUserId"));
                return ok(true);
            }
            if (api.endsWith(".unbind")) {
                return ok(cloudProjectUsers.get(cappId).remove(post.getString("appUserId")));
            }
        }
        if (api.equals("thing.m.app.dev.authInfo.get")) {
            // a device's SIM card and its holder's real-name state, as the console publishes them; a
            // device with no card gives no ICCID
            JSONObject card = simCards.get(post.getString("devId"));
            JSONObject state = new JSONObject(new LinkedHashMap<>());
            if (card != null) {
                state.put("ICCID", card.getString("iccid"));
                state.put("authVo", card.getJSONObject("authVo"));
            }
            return ok(state);
        }
        if (api.equals("thing.m.simcenter.card.info")) {
            // a card's data plan: the published card of the device, when its ICCID is the one sent
            JSONObject card = simCards.get(post.getString("deviceId"));
            if (card == null || !card.getString("iccid").equals(post.getString("iccid"))) {
                return error("CARD_NOT_EXIST", "the device holds no such card");
            }
            return ok(card.getJSONObject("flow"));
        }
        if (words.contains("ia") && has(words, "commodity", "order", "served")) {
            return store(words, post);
        }
        if (api.equals("thing.ia.app.domain.query")) {
            // the value-added services' domains of a business code ({key, appDomain}), as published
            return ok(appDomains.getOrDefault(post.getString("bizCode"), new JSONArray()));
        }
        if (words.contains("cvas") && words.contains("service") && words.contains("config")) {
            // a home's value-added services (m.ecm.cvas.service.config.get with its homeId), as the
            // console publishes them; none, the more-services page the active one, until published
            JSONObject config = serviceConfigs.get(post.getString("homeId"));
            if (config == null) {
                config = new JSONObject(new LinkedHashMap<>());
                config.put("onlyVoice", 0);
                config.put("appServiceList", new JSONArray());
            }
            return ok(config);
        }
        if (api.equals("thing.m.security.basic.service.config.get")) {
            // a home's security service offers (with its gid), as the console publishes them; none until published
            JSONObject offers = securityServiceOffers.get(gid);
            if (offers == null) {
                offers = new JSONObject(new LinkedHashMap<>());
                offers.put("thirdEcommodityList", new JSONArray());
            }
            return ok(offers);
        }
        if (words.contains("security") && words.contains("banner") && words.contains("list")) {
            // a home's security banners (security.home.banner.list with its gid), as the console publishes them
            return ok(homeBanners.getOrDefault(gid, new JSONArray()));
        }
        if (words.contains("protect") && words.contains("scenes") && words.contains("config")) {
            // the camera protection navs of a scene (m.ipc.protect.scenes.config with its code), as the console publishes them
            return ok(protectScenes.getOrDefault(post.getString("scenes"), new JSONArray()));
        }
        if (words.contains("linkage") && words.contains("style") && words.contains("list")) {
            JSONObject style = new JSONObject();
            style.put("coverColors", sceneStyle.getOrDefault("coverColors", new JSONArray()));
            style.put("coverIconList", sceneStyle.getOrDefault("coverIconList", new JSONArray()));
            return ok(style);
        }
        if (words.contains("recommend") && words.contains("section") && words.contains("list")) {
            return recommendSections(post.getInteger("ruleGenre"), post.getInteger("quantity"));
        }
        if (words.contains("recommend") && words.contains("rule") && words.contains("get")) {
            JSONObject scene = recommendedScene(post.getString("id"));
            return scene == null ? error("RECORD_NOT_FOUND", "recommendation " + post.getString("id") + " does not exist") : ok(scene);
        }
        if (words.contains("recommend") && words.contains("rule") && words.contains("update")) {
            if (recommendedScene(post.getString("recomRuleId")) == null) {
                return error("RECORD_NOT_FOUND", "recommendation " + post.getString("recomRuleId") + " does not exist");
            }
            if (!"save".equals(post.getString("action"))) {
                return ok(true);
            }
            // a saved recommendation becomes a new scene of the home, made of the rule sent
            post.remove("recomRuleId");
            post.remove("action");
            JSONObject saved = record("scene", "id", List.of("save"), gid, post);
            return saved.getBooleanValue("success") ? ok(true) : saved;
        }
        if (words.contains("room") && words.contains("recommend") && words.contains("list")) {
            return ok(roomSuggestions.getOrDefault(post.getString("source"), new JSONArray()));
        }
        if (words.contains("privacy") && words.contains("export") && words.contains("switch")) {
            return ok(caller.getBooleanValue("privacyExportDevice"));
        }
        if (words.contains("sharing") && words.contains("link")) {
            return shareLinks(words, caller, post);
        }
        if (words.contains("sharing") && !words.contains("sharer") && (words.contains("res") || words.contains("contact"))) {
            return shareOut(words, caller, post);
        }
        if (words.contains("sharing") && words.contains("sharer") && !words.contains("res")
                && (words.contains("list") || words.contains("remove"))) {
            return sharersOf(words, caller, post);
        }
        if (words.contains("sharing") && words.contains("sharer") && words.contains("resowner") && words.contains("find")) {
            // who shared a device the caller received: its home's owner
            List<String> shared = received.getOrDefault(caller.getString("uid"), new ArrayList<>());
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("resId"));
            if (!shared.contains(post.getString("resId")) || device == null) {
                return error("RECORD_NOT_FOUND", "no share of " + post.getString("resId") + " was received");
            }
            for (JSONObject member : records.getOrDefault("member", new HashMap<>()).values()) {
                if (member.getIntValue("role") == 2 && member.getString("gid").equals(device.getString("gid"))) {
                    JSONObject owner = accounts.get(member.getString("account"));
                    JSONObject sharer = new JSONObject(new LinkedHashMap<>());
                    sharer.put("name", member.getString("nickName"));
                    sharer.put("shareName", member.getString("nickName"));
                    sharer.put("mobile", owner.getString("mobile") != null ? owner.getString("mobile") : owner.getString("email"));
                    return ok(sharer);
                }
            }
            return error("RECORD_NOT_FOUND", "device " + post.getString("resId") + " has no owner");
        }
        if (words.contains("sharing") && words.contains("sharer") && words.contains("remove") && words.contains("res")) {
            // the caller leaves a share it received
            List<String> shared = received.get(caller.getString("uid"));
            shares.removeIf(share -> share.getString("uid").equals(caller.getString("uid"))
                    && share.getString("resId").equals(post.getString("resId")));
            return shared != null && shared.remove(post.getString("resId")) ? ok(true)
                    : error("RECORD_NOT_FOUND", "no share of " + post.getString("resId") + " was received");
        }
        if (words.contains("device") && words.contains("auth") && words.contains("key") && words.contains("get")) {
            // a BLE device's auth key by its uuid (bound to a home or not): its id, name and key, made once and kept
            JSONObject device = records.getOrDefault("device", new HashMap<>()).values().stream()
                    .filter(d -> post.getString("uuid") != null && post.getString("uuid").equals(d.getString("uuid")))
                    .findFirst().orElse(null);
            if (device == null) {
                return error("RECORD_NOT_FOUND", "no device of uuid " + post.getString("uuid"));
            }
            if (device.getString("authKey") == null) {
                device.put("authKey", String.format("%016x%016x", random.nextLong(), random.nextLong()));
            }
            JSONObject key = new JSONObject(new LinkedHashMap<>());
            key.put("devId", device.getString("devId"));
            key.put("name", device.getString("name"));
            key.put("devName", device.getString("name"));
            key.put("iconUrl", device.getString("iconUrl"));
            key.put("authKey", device.getString("authKey"));
            key.put("security", device.getString("security"));
            return ok(key);
        }
        if (words.contains("device") && words.contains("upgrade") && words.contains("info")) {
            // a device's firmware: its one module at the version its record holds, with no newer one offered
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("devId"));
            if (device == null) {
                return error("RECORD_NOT_FOUND", "device " + post.getString("devId") + " does not exist");
            }
            String version = device.getString("verSw") != null ? device.getString("verSw") : "1.0.0";
            JSONObject module = new JSONObject(new LinkedHashMap<>());
            module.put("type", 0);
            module.put("typeDesc", "Main module");
            module.put("upgradeStatus", 0);
            module.put("currentVersion", version);
            module.put("version", version);
            JSONArray firmware = new JSONArray();
            firmware.add(module);
            return ok(firmware);
        }
        if (words.contains("device") && words.contains("share") && words.contains("type")) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("devId"));
            return device == null ? error("RECORD_NOT_FOUND", "device " + post.getString("devId") + " does not exist")
                    : ok(device.getIntValue("shareType"));
        }
        if (words.contains("page") && words.contains("dp") && words.contains("data")) {
            return dashboard(words, post);
        }
        if (api.startsWith("m.life.app.home.page.card.") && words.size() == 7) {
            return homeCards(words.get(6), post);
        }
        if (words.contains("device") && words.contains("search")) {
            return deviceSearch(post.getString("homeId") != null ? post.getString("homeId") : gid, post);
        }
        if (words.contains("search") && words.contains("condition")) {
            return searchConditions(post.getString("homeId") != null ? post.getString("homeId") : gid);
        }
        if (api.equals("m.ipc.on.app.ai.file.list.get")) {
            JSONArray models = aiModels.get(post.getString("fileType"));
            return ok(models != null ? models : new JSONArray());
        }
        if (api.equals("m.ipc.time.album.config.file.list")) {
            JSONArray files = aiModels.get("timeAlbum/" + post.getString("type"));
            return ok(files != null ? files : new JSONArray());
        }
        if (api.startsWith("m.light.group.")) {
            return lightGroup(words, gid, post);
        }
        if (api.equals("thing.m.group.device.list")) {
            return groupDevices(gid, post);
        }
        if (api.equals("thing.m.device.sub.list")) {
            // a gateway's or mesh's sub-devices (meshId): the devices whose parent or mesh it is
            JSONArray subs = new JSONArray();
            for (JSONObject device : records.computeIfAbsent("device", k -> new LinkedHashMap<>()).values()) {
                String meshId = post.getString("meshId");
                if (meshId != null && (meshId.equals(device.getString("parentId")) || meshId.equals(device.getString("meshId")))) {
                    subs.add(device);
                }
            }
            return ok(subs);
        }
        if (api.equals("thing.m.device.yu.state.save")) {
            // a device's Yu state (state: 1 uses the Yu channel, 0 not), kept on the held device
            JSONObject device = records.computeIfAbsent("device", k -> new LinkedHashMap<>()).get(post.getString("devId"));
            if (device == null) {
                return error("DEVICE_NOT_FOUND", "no device " + post.getString("devId"));
            }
            device.put("yuState", post.getIntValue("state"));
            return ok(true);
        }
        if (api.equals("thing.m.device.biz.prop.list")) {
            // the business properties of devices (devIds): each held device's id and upgrade status (none running)
            JSONArray props = new JSONArray();
            for (String devId : split(post.get("devIds"))) {
                JSONObject device = records.computeIfAbsent("device", k -> new LinkedHashMap<>()).get(devId);
                if (device != null) {
                    JSONObject prop = new JSONObject(new LinkedHashMap<>());
                    prop.put("devId", devId);
                    prop.put("deviceUpgradeStatus", device.getIntValue("upgradeStatus"));
                    props.add(prop);
                }
            }
            return ok(props);
        }
        if (api.equals("thing.m.product.schema.list")) {
            // the schemas of products (productIds): each product's schema, as its devices were added with it (schemaMap)
            JSONArray products = new JSONArray();
            for (String productId : split(post.get("productIds"))) {
                for (JSONObject device : records.computeIfAbsent("device", k -> new LinkedHashMap<>()).values()) {
                    if (productId.equals(device.getString("productId")) && device.get("schemaMap") != null) {
                        JSONObject schemaInfo = new JSONObject(new LinkedHashMap<>());
                        schemaInfo.put("schemaMap", device.get("schemaMap"));
                        JSONObject product = new JSONObject(new LinkedHashMap<>());
                        product.put("id", productId);
                        product.put("schemaInfo", schemaInfo);
                        products.add(product);
                        break;
                    }
                }
            }
            return ok(products);
        }
        if (api.equals("thing.m.device.icon.list")) {
            // the icon catalogue that a device (devId) or group (groupId) may take its icon from, as published
            return ok(deviceIcons);
        }
        if (api.equals("m.light.device.tab.list")) {
            // the light room's device tabs ({tabOrder, supportCategories, deviceStartDisplayOrder}), as published
            return ok(lightDeviceTabs);
        }
        if (api.equals("m.light.room.device.list")) {
            // a light home's room (ownerId, roomId): its devices' and groups' ids
            String home = post.getString("ownerId") != null ? post.getString("ownerId") : gid;
            JSONObject room = new JSONObject(new LinkedHashMap<>());
            JSONArray devIds = new JSONArray();
            for (Object device : inHome("device", home, post.getString("roomId"))) {
                devIds.add(((JSONObject) device).getString("devId"));
            }
            JSONArray groupIds = new JSONArray();
            for (Object group : inHome("group", home, post.getString("roomId"))) {
                groupIds.add(((JSONObject) group).getLong("groupId"));
            }
            room.put("devIds", devIds);
            room.put("groupIds", groupIds);
            JSONArray rooms = new JSONArray();
            rooms.add(room);
            return ok(rooms);
        }
        if (api.equals("m.light.room.belonging.relation.save")) {
            return lightRoomMove(post);
        }
        if (words.contains("ai") && words.contains("face")) {
            return faces(words, post);
        }
        for (String[] kind : KINDS) {
            for (int i = 2; i < kind.length; i++) {
                if (named.contains(kind[i])) {
                    return record(kind[0], kind[1], words, gid, post);
                }
            }
        }
        return other(api, words, post);
    }

    /**
     * A do-not-disturb period sent with its local start and end ("yyyy-MM-dd HH:mm", a one-time period's) is
     * also kept with them in seconds (startTimeStamp, endTimeStamp), as the message SDK reads them back; a
     * repeating period's times of day have no date and get none.
     */
    private static void periodStamps(JSONObject period) {
        java.text.SimpleDateFormat local = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
        for (String end : new String[]{"startTime", "endTime"}) {
            try {
                period.put(end + "Stamp", String.valueOf(local.parse(period.getString(end)).getTime() / 1000));
            } catch (java.text.ParseException | RuntimeException e) {
                period.remove(end + "Stamp");
            }
        }
    }

    /**
     * The car screen's scenes (m.scene.carplay.rule.*): a save keeps the home's chosen rule ids in their
     * order and answers true; a list gives the home's scenes, the chosen ones (carplay) in that order and
     * the rest (other). No limits are kept, so none are answered.
     */
    private JSONObject carplayRules(List<String> words, JSONObject post) {
        String home = post.getString("ownerId");
        Object values = post.get("params");
        JSONObject params = values instanceof JSONObject ? (JSONObject) values
                : values == null ? new JSONObject() : JSON.parseObject(String.valueOf(values));
        if (words.contains("save")) {
            JSONArray chosen = params.getJSONArray("ruleIds");
            carplay.put(home, chosen == null ? new ArrayList<>() : chosen.toJavaList(String.class));
            return ok(true);
        }
        List<String> chosen = carplay.getOrDefault(home, new ArrayList<>());
        Map<String, JSONObject> scenes = new LinkedHashMap<>();
        for (JSONObject scene : records.getOrDefault("scene", new HashMap<>()).values()) {
            if (home == null || home.equals(scene.getString("gid"))) {
                scenes.put(scene.getString("id"), scene);
            }
        }
        JSONArray inCar = new JSONArray();
        JSONArray other = new JSONArray();
        for (String id : chosen) {
            if (scenes.containsKey(id)) {
                inCar.add(carItem(scenes.get(id)));
            }
        }
        for (Map.Entry<String, JSONObject> scene : scenes.entrySet()) {
            if (!chosen.contains(scene.getKey())) {
                other.add(carItem(scene.getValue()));
            }
        }
        JSONObject rules = new JSONObject();
        rules.put("carplay", inCar);
        rules.put("other", other);
        JSONObject answer = new JSONObject();
        answer.put("rules", rules);
        return ok(answer);
    }

    /** Each action of a saved scene that has no id gets one, as the cloud gives them (a run's results are told apart by it); the scene gets its genre. */
    private void actionIds(JSONObject scene) {
        JSONArray actions = scene.getJSONArray("actions");
        for (int i = 0; actions != null && i < actions.size(); i++) {
            JSONObject action = actions.getJSONObject(i);
            if (action.getString("id") == null) {
                action.put("id", "a" + actionIds.incrementAndGet());
            }
        }
        if (actions != null) {
            scene.put("actions", actions);
        }
        // the scene's genre, as the cloud gives it: tap-to-run (1) without conditions, else automation (2)
        if (scene.get("ruleGenre") == null) {
            JSONArray conditions = scene.getJSONArray("conditions");
            scene.put("ruleGenre", conditions == null || conditions.isEmpty() ? 1 : 2);
        }
    }

    private static JSONObject carItem(JSONObject scene) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("ruleId", scene.getString("id"));
        item.put("ruleName", scene.getString("name"));
        item.put("icon", scene.getString("coverIcon"));
        item.put("carplayIcon", scene.getString("coverIcon"));
        item.put("displayColor", scene.getString("displayColor"));
        JSONArray actions = scene.getJSONArray("actions");
        item.put("actionCount", actions == null ? 0 : actions.size());
        return item;
    }

    /** The time zones that users may pick (thing.m.timezone.list): each region zone of the JVM, shown as its offset from GMT. */
    private JSONObject timezones() {
        JSONArray zones = new JSONArray();
        for (String id : java.util.TimeZone.getAvailableIDs()) {
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                int minutes = java.util.TimeZone.getTimeZone(id).getRawOffset() / 60000;
                JSONObject zone = new JSONObject(new LinkedHashMap<>());
                zone.put("timezoneId", id);
                zone.put("display", String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
                zones.add(zone);
            }
        }
        return ok(zones);
    }

    /** A batch call: each sub-call (API name a, version v, values as JSON text in params) answered in turn. */
    private JSONObject batch(Map<String, String> query, JSONArray apis) {
        JSONArray answers = new JSONArray();
        for (int i = 0; apis != null && i < apis.size(); i++) {
            JSONObject sub = apis.getJSONObject(i);
            JSONObject values = sub.getString("params") == null ? null : JSON.parseObject(sub.getString("params"));
            JSONObject answer = call(sub.getString("a"), query, values == null ? new JSONObject() : values);
            answer.put("a", sub.getString("a"));
            answer.put("v", sub.getString("v"));
            Object result = answer.get("result");
            if (result != null && !(result instanceof String)) {
                answer.put("result", JSON.toJSONString(result));
            }
            answer.put("t", System.currentTimeMillis());
            answers.add(answer);
        }
        return ok(answers);
    }

    /** A new code for the account and type, sent to the account (its last code). */
    private JSONObject sendCode(JSONObject post) {
        String account = accountName(post);
        String type = post.getString("type") == null ? "1" : post.getString("type");
        if (account == null) {
            return error("USER_NAME_IS_NULL", "no account name");
        }
        // a sign-up's code (1), a guest's account completion's (5) and an account change's (7, to the
        // new phone or email) go to a name no account holds
        boolean fresh = "1".equals(type) || "5".equals(type) || "7".equals(type);
        if (fresh && accounts.containsKey(account)) {
            return error("IS_EXISTS", "the account exists");
        }
        if (!fresh && !accounts.containsKey(account)) {
            return error("USER_NOT_EXISTS", "the account does not exist");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + account, code);
        outbox.put(account, code);
        System.out.println("cloud stand-in: verification code " + code + " sent to " + account);
        return ok(true);
    }

    /** Whether the code is the one sent to the account for the type; a used code is taken. */
    private boolean code(String type, String account, String code, boolean use) {
        String key = (type == null ? "1" : type) + ":" + account;
        boolean right = code != null && code.equals(codes.get(key));
        if (right && use) {
            codes.remove(key);
        }
        return right;
    }

    /** The last code sent to the account (what its mailbox or phone received), or null. */
    public synchronized String sentCode(String account) {
        return outbox.get(account);
    }

    private JSONObject resetPassword(JSONObject post) {
        String name = accountName(post);
        JSONObject account = accounts.get(name);
        if (account == null) {
            return error("USER_NOT_EXISTS", "the account does not exist");
        }
        if (!code("3", name, post.getString("code"), true)) {
            return error("USER_CODE_WRONG", "the verification code is wrong");
        }
        account.put("password", post.getString("newPasswd"));
        return ok(true);
    }

    private JSONObject register(JSONObject post, boolean guest) {
        String name = accountName(post);
        if (name == null) {
            return error("USER_NAME_IS_NULL", "no account name");
        }
        if (accounts.containsKey(name)) {
            // the cloud keeps one guest account per install: the install's guest signs in to it again
            if (guest && Integer.valueOf(8).equals(accounts.get(name).get("userType"))) {
                return session(accounts.get(name));
            }
            return error("USER_NAME_IS_EXIST", "the account exists");
        }
        if (!guest && post.containsKey("code") && !code("1", name, post.getString("code"), true)) {
            return error("USER_CODE_WRONG", "the verification code is wrong");
        }
        JSONObject account = new JSONObject(new LinkedHashMap<>());
        account.put("username", name);
        account.put("uid", "u" + ids.incrementAndGet());
        // the account's key for the AI stream's connection (the app's local key for it)
        account.put("ecode", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        account.put("password", post.getString("passwd") != null ? post.getString("passwd") : post.getString("password"));
        account.put("countryCode", post.getString("countryCode"));
        // the account's email or phone is the one it signed up with; its dialing code is the country's
        account.put("phoneCode", post.getString("countryCode"));
        if (post.getString("email") != null) {
            account.put("email", post.getString("email"));
        } else if (post.getString("mobile") != null) {
            account.put("mobile", post.getString("mobile"));
        }
        if (guest) {
            // a guest ("try it first") account is of the experience user type
            account.put("userType", 8);
        }
        accounts.put(name, account);
        return session(account);
    }

    private JSONObject login(JSONObject post) {
        JSONObject account = accounts.get(accountName(post));
        String password = post.getString("passwd") != null ? post.getString("passwd") : post.getString("password");
        if (account == null || password == null || !password.equals(account.getString("password"))) {
            return error("USER_PASSWD_WRONG", "wrong account or password");
        }
        return session(account);
    }

    /** The data regions: key and name. */
    private static final String[][] REGIONS = {{"AY", "China"}, {"AZ", "America"}, {"EU", "Europe"}, {"IN", "India"}};

    /** The regions a country may use and its default one (thing.m.country.region.list). */
    private JSONObject regions(String countryCode) {
        JSONArray servers = new JSONArray();
        for (String[] region : REGIONS) {
            JSONObject server = new JSONObject(new LinkedHashMap<>());
            server.put("server", region[0]);
            server.put("name", region[1]);
            servers.add(server);
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("defaultServer", "86".equals(countryCode) ? "AY" : "1".equals(countryCode) ? "AZ" : "91".equals(countryCode) ? "IN" : "EU");
        answer.put("servers", servers);
        return ok(answer);
    }

    /** The signed-in account moved to the region and signed in there (m.life.user.server.switch). */
    private JSONObject switchRegion(String server) {
        for (String[] region : REGIONS) {
            if (region[0].equals(server)) {
                JSONObject domain = new JSONObject(new LinkedHashMap<>());
                domain.put("regionCode", server);
                caller.put("domain", domain);
                return session(caller);
            }
        }
        return error("REGION_NOT_FOUND", "no such data region: " + server);
    }

    private JSONObject session(JSONObject account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.getString("username"));
        JSONObject user = new JSONObject(new LinkedHashMap<>(account));
        user.remove("password");
        // whether the account has a password (log-off asks for it, or not)
        JSONObject extras = new JSONObject(new LinkedHashMap<>());
        extras.put("passwordSet", account.getString("password") != null ? 1 : 0);
        user.put("extras", extras);
        user.put("sid", sid);
        return ok(user);
    }

    private static String accountName(JSONObject post) {
        for (String key : new String[]{"username", "email", "mobile", "phone", "userName"}) {
            if (post.getString(key) != null) {
                return post.getString(key);
            }
        }
        return null;
    }

    /**
     * The favourite devices of a home's security page (security.favorite.device.*): a save keeps the ids sent (joined
     * by commas) in their order, a list answers them as {deviceId, favorite, order}.
     */
    private JSONObject favoriteDevices(String gid, boolean save, String devIds) {
        if (save) {
            List<String> kept = new ArrayList<>();
            for (String each : devIds == null ? new String[0] : devIds.split(",")) {
                if (!each.trim().isEmpty()) {
                    kept.add(each.trim());
                }
            }
            favoriteDevices.put(gid, kept);
            return ok(true);
        }
        JSONArray listed = new JSONArray();
        List<String> kept = favoriteDevices.getOrDefault(gid, new ArrayList<>());
        for (int i = 0; i < kept.size(); i++) {
            JSONObject favorite = new JSONObject(new LinkedHashMap<>());
            favorite.put("deviceId", kept.get(i));
            favorite.put("favorite", 1);
            favorite.put("order", i);
            listed.add(favorite);
        }
        return ok(listed);
    }

    /** Creates, changes, removes or reads a record of a kind; a home's records carry its gid. */
    private JSONObject record(String kind, String idKey, List<String> words, String gid, JSONObject post) {
        Map<String, JSONObject> store = records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        boolean expr = kind.equals("scene") && post.get("ruleExpr") != null;
        if (expr) {
            // the rule's values are sent inside ruleExpr (an object, or its JSON text), beside gid and id
            Object ruleExpr = post.remove("ruleExpr");
            JSONObject rule = ruleExpr instanceof JSONObject ? (JSONObject) ruleExpr : JSON.parseObject(String.valueOf(ruleExpr));
            rule.putAll(post);
            post = rule;
            if (words.contains("validate")) {
                return ok(post);
            }
        }
        if (kind.equals("scene") && post.get("ruleDetailQuery") != null) {
            // a rule's detail query (linkage.rule.query) names the rule inside ruleDetailQuery
            post.putAll(JSON.parseObject(String.valueOf(post.remove("ruleDetailQuery"))));
        }
        String id = post.getString(idKey);
        if (id == null && kind.equals("home")) {
            id = post.getString("gid") != null ? post.getString("gid") : gid;
        }
        if (id == null) {
            id = post.getString("id") != null ? post.getString("id") : post.getString("ruleId");
        }
        if (words.contains("sort") && id == null) {
            // a sort sends the ids in their new order (a list, or joined by commas): the records are kept in it
            for (String key : post.keySet()) {
                for (String each : key.endsWith("Ids") ? String.valueOf(post.get(key)).replaceAll("[\\[\\]\"\\s]", "").split(",") : new String[0]) {
                    JSONObject moved = store.remove(each);
                    if (moved == null) {
                        return error("RECORD_NOT_FOUND", kind + " " + each + " does not exist");
                    }
                    store.put(each, moved);
                }
            }
            return ok(true);
        }
        if (has(words, "add", "create", "save", "bind") && (id == null || !store.containsKey(id))) {
            JSONObject created = new JSONObject(new LinkedHashMap<>(post));
            id = id != null ? id : String.valueOf(ids.incrementAndGet());
            if (kind.equals("home") && post.get("rooms") != null) {
                created.put("rooms", homeRooms(id, post.get("rooms"), new JSONArray()));
            }
            if (kind.equals("home")) {
                owner(id);
            }
            created.put(idKey, kind.equals("scene") ? id : idValue(id));
            if (kind.equals("group")) {
                // a new group is answered and listed with its id under both names, as the app's group bean reads "id"
                created.putIfAbsent("id", idValue(id));
            }
            if (kind.equals("scene")) {
                created.put("ruleId", id);
                actionIds(created);
            }
            if (!kind.equals("home") && gid != null) {
                created.put("gid", gid);
            }
            if (kind.equals("nodisturb")) {
                periodStamps(created);
            }
            store.put(id, created);
            return ok(created);
        }
        if (has(words, "update", "rename", "modify", "edit", "sort", "save", "bind", "enable", "disable")) {
            JSONObject existing = id == null ? null : store.get(id);
            if (existing == null) {
                return error("RECORD_NOT_FOUND", kind + " " + id + " does not exist");
            }
            if (kind.equals("home") && post.get("rooms") != null) {
                // the names sent are made rooms of the home, in place of its rooms when overWriteRoom is set
                JSONArray rooms = existing.getJSONArray("rooms");
                boolean overwrite = post.getBooleanValue("overWriteRoom") || rooms == null;
                if (overwrite && rooms != null) {
                    rooms.forEach(r -> records.computeIfAbsent("room", k -> new LinkedHashMap<>())
                            .remove(((JSONObject) r).getString("roomId")));
                }
                post.put("rooms", homeRooms(id, post.get("rooms"), overwrite ? new JSONArray() : rooms));
            }
            existing.putAll(post);
            if (kind.equals("nodisturb")) {
                periodStamps(existing);
            }
            if (kind.equals("scene")) {
                actionIds(existing);
            }
            if (words.contains("enable") || words.contains("disable")) {
                existing.put("enabled", words.contains("enable"));
            }
            return ok(expr ? existing : true);
        }
        if (words.contains("publish")) {
            // data points sent to a device: the device takes them, and they are kept as its state
            JSONObject existing = id == null ? null : store.get(id);
            if (existing == null) {
                return error("RECORD_NOT_FOUND", kind + " " + id + " does not exist");
            }
            JSONObject dps = existing.getJSONObject("dps") != null ? existing.getJSONObject("dps") : new JSONObject();
            dps.putAll(JSON.parseObject(post.getString("dps")));
            existing.put("dps", dps);
            return ok(true);
        }
        if (kind.equals("scene") && has(words, "trigger", "execute")) {
            // a rule run (linkage.rule.trigger, .execute): each device action's data points go to its
            // device, which keeps them as its state, and the run goes into the scene log
            JSONObject rule = id == null ? null : store.get(id);
            if (rule == null) {
                return error("RECORD_NOT_FOUND", kind + " " + id + " does not exist");
            }
            JSONObject log = new JSONObject(new LinkedHashMap<>());
            log.put("eventId", String.valueOf(ids.incrementAndGet()));
            log.put("ruleId", id);
            log.put("ruleName", rule.getString("name"));
            log.put("ownerId", rule.getString("gid"));
            log.put("uid", caller == null ? null : caller.getString("uid"));
            log.put("execResult", 1);
            log.put("execTime", callTime);
            sceneLogs.add(log);
            JSONArray detail = new JSONArray();
            sceneLogDetails.put(log.getString("eventId"), detail);
            Map<String, JSONObject> devices = records.computeIfAbsent("device", k -> new LinkedHashMap<>());
            JSONArray actions = rule.getJSONArray("actions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                JSONObject device = devices.get(action.getString("entityId"));
                if (device != null && "dpIssue".equals(action.getString("actionExecutor"))
                        && action.getJSONObject("executorProperty") != null) {
                    JSONObject dps = device.getJSONObject("dps") != null ? device.getJSONObject("dps") : new JSONObject();
                    dps.putAll(action.getJSONObject("executorProperty"));
                    device.put("dps", dps);
                }
                // what the action did, for the run's log detail: done, or failed when its device is gone
                JSONObject done = new JSONObject(new LinkedHashMap<>());
                done.put("actionId", action.getString("id") != null ? action.getString("id") : id + "-" + i);
                done.put("actionEntityId", action.getString("entityId"));
                done.put("actionEntityName", device != null ? device.getString("name") : action.getString("entityName"));
                done.put("actionUrl", device != null ? device.getString("iconUrl") : null);
                done.put("actionExecutor", action.getString("actionExecutor"));
                done.put("executeTime", callTime);
                boolean failed = device == null && "dpIssue".equals(action.getString("actionExecutor"));
                done.put("execStatus", failed ? 0 : 1);
                if (failed) {
                    done.put("errorMsg", "device " + action.getString("entityId") + " does not exist");
                    // the failed step, for the action's exception detail
                    JSONObject step = new JSONObject(new LinkedHashMap<>());
                    step.put("detailId", action.getString("entityId"));
                    step.put("detailName", action.getString("entityName") != null ? action.getString("entityName") : action.getString("entityId"));
                    step.put("status", 0);
                    step.put("msg", "device " + action.getString("entityId") + " does not exist");
                    done.put("detail", new JSONArray(List.of(step)));
                }
                detail.add(done);
            }
            return ok(true);
        }
        if (has(words, "remove", "delete", "dismiss", "unbind", "reset")) {
            // a delete of a part of a record (linkage.rule.delay.delete) drops that part's values (delaySecond), not the record
            String part = words.get(words.size() - 2);
            if (id != null && store.containsKey(id) && Arrays.stream(KINDS).flatMap(Arrays::stream).noneMatch(part::equals)) {
                store.get(id).keySet().removeIf(k -> k.startsWith(part));
                return ok(true);
            }
            List<String> gone = id != null ? List.of(id) : new ArrayList<>();
            for (String key : post.keySet()) {
                if (id == null && key.endsWith("Ids")) {
                    gone.addAll(split(post.get(key)));
                }
            }
            if (gone.isEmpty() || !store.keySet().containsAll(gone)) {
                return error("RECORD_NOT_FOUND", kind + " " + gone + " does not exist");
            }
            store.keySet().removeAll(gone);
            return ok(true);
        }
        if (id != null && !words.contains("list")) {
            JSONObject found = store.get(id);
            if (found != null && kind.equals("home")) {
                return ok(homeDetail(id, found));
            }
            return found == null ? error("RECORD_NOT_FOUND", kind + " " + id + " does not exist") : ok(found);
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : store.values()) {
            // a device's timers are listed by its devId
            boolean other = kind.equals("timer") && !String.valueOf(post.getString("devId")).equals(r.getString("devId"));
            if (!other && (kind.equals("home") || gid == null || gid.equals(r.getString("gid")))) {
                // a home in the list carries the caller's standing there, as its detail does
                list.add(kind.equals("home") ? withStanding(r.getString("homeId"), new JSONObject(new LinkedHashMap<>(r))) : r);
            }
        }
        return ok(list);
    }

    /**
     * A home's detail: the home with its devices and groups, and its rooms (the room records that carry
     * its gid, in the order kept: a room.sort orders them, a room.remove drops one), each room listing
     * those whose roomId is its own.
     */
    private JSONObject homeDetail(String homeId, JSONObject home) {
        JSONObject detail = new JSONObject(new LinkedHashMap<>(home));
        detail.put("deviceList", inHome("device", homeId, null));
        detail.put("groupList", inHome("group", homeId, null));
        JSONArray shared = new JSONArray();
        for (String devId : caller == null ? new ArrayList<String>() : received.getOrDefault(caller.getString("uid"), new ArrayList<>())) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(devId);
            if (device != null) {
                JSONObject copy = new JSONObject(new LinkedHashMap<>(device));
                copy.put("isShare", true);
                shared.add(copy);
            }
        }
        detail.put("sharedDeviceList", shared);
        JSONArray rooms = new JSONArray();
        for (JSONObject kept : records.getOrDefault("room", new HashMap<>()).values()) {
            if (!homeId.equals(kept.getString("gid"))) {
                continue;
            }
            JSONObject room = new JSONObject(new LinkedHashMap<>(kept));
            room.put("deviceList", inHome("device", homeId, room.getString("roomId")));
            room.put("groupList", inHome("group", homeId, room.getString("roomId")));
            rooms.add(room);
        }
        detail.put("rooms", rooms);
        return withStanding(homeId, detail);
    }

    /**
     * A home's rooms by tag (m.life.group.room.map.get): rooms, each room of the home ({id, name}) in the
     * order kept, and roomGroupMap, the rooms of each tag id (a room record's roomTagId, which room.tag.manage sets).
     */
    private JSONObject roomMap(String homeId) {
        JSONArray rooms = new JSONArray();
        JSONObject byTag = new JSONObject(new LinkedHashMap<>());
        for (JSONObject kept : records.getOrDefault("room", new HashMap<>()).values()) {
            if (homeId != null && homeId.equals(kept.getString("gid"))) {
                JSONObject room = new JSONObject(new LinkedHashMap<>());
                room.put("id", kept.get("roomId"));
                room.put("name", kept.getString("name"));
                rooms.add(room);
                if (kept.getString("roomTagId") != null) {
                    byTag.computeIfAbsent(kept.getString("roomTagId"), k -> new JSONArray());
                    byTag.getJSONArray(kept.getString("roomTagId")).add(room);
                }
            }
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("rooms", rooms);
        answer.put("roomGroupMap", byTag);
        return ok(answer);
    }

    /**
     * A home's room tags (thing.m.roomtag.*): add (gid, name) keeps a tag after the home's others and
     * answers its id; list gives the home's tags ({id, name, displayOrder}); remove and name.update take
     * the tag's roomTagId.
     */
    private JSONObject roomTags(List<String> words, String homeId, JSONObject post) {
        Map<String, JSONObject> tags = records.computeIfAbsent("roomtag", k -> new LinkedHashMap<>());
        if (words.contains("add")) {
            long id = ids.incrementAndGet();
            JSONObject tag = new JSONObject(new LinkedHashMap<>());
            tag.put("id", id);
            tag.put("name", post.getString("name"));
            tag.put("displayOrder", (int) tags.values().stream().filter(t -> String.valueOf(homeId).equals(t.getString("gid"))).count());
            tag.put("gid", homeId);
            tags.put(String.valueOf(id), tag);
            return ok(id);
        }
        if (words.contains("list")) {
            JSONArray list = new JSONArray();
            tags.values().stream().filter(t -> String.valueOf(homeId).equals(t.getString("gid"))).forEach(list::add);
            return ok(list);
        }
        JSONObject tag = tags.get(post.getString("roomTagId"));
        if (tag == null) {
            return error("RECORD_NOT_FOUND", "room tag " + post.getString("roomTagId") + " does not exist");
        }
        if (words.contains("remove")) {
            tags.remove(post.getString("roomTagId"));
        } else {
            tag.put("name", post.getString("name"));
        }
        return ok(true);
    }

    /**
     * A home's rooms put under its tags and the tags' order (thing.m.room.tag.manage): roomTagIds, the
     * tags in their new order; roomGroupIds, each tag's rooms (a room is under one tag: those listed get
     * the tag, those that had it and are not listed lose it; "0", the rooms under no tag, sets none).
     */
    private JSONObject roomTagManage(String homeId, JSONObject post) {
        Map<String, JSONObject> tags = records.computeIfAbsent("roomtag", k -> new LinkedHashMap<>());
        JSONArray order = post.getJSONArray("roomTagIds");
        for (int i = 0; order != null && i < order.size(); i++) {
            JSONObject tag = tags.get(order.getString(i));
            if (tag != null) {
                tag.put("displayOrder", i);
            }
        }
        JSONObject groups = post.getJSONObject("roomGroupIds");
        for (String tagId : groups == null ? new ArrayList<String>() : groups.keySet()) {
            if (tagId.equals("0")) {
                continue;
            }
            List<String> listed = split(groups.get(tagId));
            for (JSONObject room : records.getOrDefault("room", new HashMap<>()).values()) {
                if (String.valueOf(homeId).equals(room.getString("gid"))) {
                    if (listed.contains(room.getString("roomId"))) {
                        room.put("roomTagId", tagId);
                    } else if (tagId.equals(room.getString("roomTagId"))) {
                        room.remove("roomTagId");
                    }
                }
            }
        }
        return ok(true);
    }

    /** A home's custom roles: at most this many may be made. */
    static final int ROLE_LIMIT = 10;

    /**
     * A home's custom roles (m.life.group.role.*): save makes a role (no roleId) or changes one, with its
     * name and its resources (permissionStr, their JSON list); list answers the home's roles and the limit;
     * name.update renames one and remove drops it.
     */
    private JSONObject customRoles(String gid, String verb, JSONObject post) {
        Map<String, JSONObject> roles = records.computeIfAbsent("role:" + gid, k -> new LinkedHashMap<>());
        if (verb.equals("list")) {
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("roleList", new JSONArray(new ArrayList<>(roles.values())));
            info.put("roleCreateLimit", ROLE_LIMIT);
            return ok(info);
        }
        String roleId = post.getString("roleId");
        if (verb.equals("save")) {
            if (roleId == null && roles.size() >= ROLE_LIMIT) {
                return error("ROLE_LIMIT", "the home has " + ROLE_LIMIT + " roles already");
            }
            JSONObject role = roleId == null ? new JSONObject(new LinkedHashMap<>()) : roles.get(roleId);
            if (role == null) {
                return error("RECORD_NOT_FOUND", "role " + roleId + " does not exist");
            }
            if (roleId == null) {
                roleId = String.valueOf(ids.incrementAndGet());
                role.put("roleId", Long.parseLong(roleId));
                roles.put(roleId, role);
            }
            if (post.getString("name") != null) {
                role.put("roleName", post.getString("name"));
            }
            Object resources = JSON.parse(String.valueOf(post.get("permissionStr")));
            role.put("resourceList", resources instanceof JSONArray ? resources : new JSONArray());
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("resultCode", 0);
            return ok(result);
        }
        JSONObject role = roleId == null ? null : roles.get(roleId);
        if (role == null) {
            return error("RECORD_NOT_FOUND", "role " + roleId + " does not exist");
        }
        if (verb.equals("name.update")) {
            role.put("roleName", post.getString("name"));
            return ok(true);
        }
        if (verb.equals("remove")) {
            roles.remove(roleId);
            return ok(true);
        }
        return error("API_NOT_FOUND", "no role call " + verb);
    }

    /**
     * A home's member permission (m.life.home.permission.*): get answers {permType 0, permState}; open,
     * with the signed-in account's password (passwd), sets permState 1, close sets it 0.
     */
    private JSONObject homePermission(String gid, String verb, JSONObject post) {
        JSONObject permission = records.computeIfAbsent("permission", k -> new LinkedHashMap<>())
                .computeIfAbsent(gid, k -> new JSONObject(new LinkedHashMap<>(Map.of("permType", 0, "permState", 0))));
        if (verb.equals("get")) {
            return ok(permission);
        }
        if (verb.equals("open")) {
            String password = post.getString("passwd");
            if (password == null || caller == null || !password.equals(caller.getString("password"))) {
                return error("USER_PASSWD_WRONG", "the password is wrong");
            }
            permission.put("permState", 1);
            return ok(true);
        }
        if (verb.equals("close")) {
            permission.put("permState", 0);
            return ok(true);
        }
        return error("API_NOT_FOUND", "no permission call " + verb);
    }

    /**
     * A home's owner handed on (m.life.home.owner.transfer): the member (memberId) becomes its owner
     * (role 2, admin) and the caller, its owner so far, an administrator (role 1).
     */
    private JSONObject transferOwner(String gid, String memberId) {
        JSONObject next = records.getOrDefault("member", new HashMap<>()).get(memberId);
        if (next == null || !String.valueOf(gid).equals(next.getString("gid"))) {
            return error("RECORD_NOT_FOUND", "member " + memberId + " is not in home " + gid);
        }
        for (JSONObject member : records.getOrDefault("member", new HashMap<>()).values()) {
            if (String.valueOf(gid).equals(member.getString("gid")) && member.getIntValue("role") == 2) {
                member.put("role", 1);
            }
        }
        next.put("role", 2);
        next.put("admin", true);
        return ok(true);
    }

    /**
     * A home's resources that a custom role may be given (m.life.app.home.data.list): by classify 0 its
     * devices, 1 its rooms, 2 its scenes, each {resId, name, icon, background (a scene's card colour)}.
     */
    private JSONObject homeResources(String homeId, int classify) {
        String kind = classify == 0 ? "device" : classify == 1 ? "room" : "scene";
        String idKey = classify == 0 ? "devId" : classify == 1 ? "roomId" : "id";
        JSONArray list = new JSONArray();
        for (JSONObject r : records.getOrDefault(kind, new HashMap<>()).values()) {
            if (homeId != null && homeId.equals(r.getString("gid")) && !r.getBooleanValue("virtual")) {
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("resId", r.getString(idKey));
                item.put("name", r.getString("name"));
                item.put("icon", r.getString(classify == 2 ? "coverIcon" : "iconUrl"));
                item.put("background", classify == 2 ? r.getString("displayColor") : null);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The caller's own standing in the home (role, admin, management and membership status), as its member record holds it. */
    private JSONObject withStanding(String homeId, JSONObject home) {
        for (JSONObject member : records.getOrDefault("member", new HashMap<>()).values()) {
            if (String.valueOf(homeId).equals(member.getString("gid")) && caller != null && caller.getString("uid") != null
                    && caller.getString("uid").equals(member.getString("uid"))) {
                home.put("admin", member.getBooleanValue("admin"));
                home.put("role", member.getIntValue("role"));
                // the home SDK's managmentStatus: whether the caller may manage the home
                home.put("managmentStatus", member.getBooleanValue("admin"));
                // the caller's membership there (1 invited, 2 joined), as the home list's homeStatus
                home.put("homeStatus", member.getIntValue("memberStatus"));
            }
        }
        return home;
    }

    /**
     * The functions a scene action can set on a device (linkage.dev.dp.list with its devId), worked
     * out from the device's schema (schemaMap, as the device was added): one entry {devId, dataPoints},
     * its writable data points in id order, each with its values as [value, text] pairs in
     * valueRangeJson (a bool's true and false, an enum's range, a number's min to max by its step,
     * the text scaled and with its unit) and the device's current value as defaultValue. Data points
     * that only report (mode ro) or take free values (string, raw, bitmap) are left out.
     */
    private JSONObject actionDatapoints(String devId) {
        JSONObject device = devId == null ? null : records.getOrDefault("device", new HashMap<>()).get(devId);
        if (device == null) {
            return error("RECORD_NOT_FOUND", "device " + devId + " does not exist");
        }
        return ok(datapointEntry(devId, actionPoints(device)));
    }

    /**
     * A group's functions for a scene action (linkage.group.dp.list with its groupId): those of its
     * devices (devIds) that every one of them has, as its first device gives them.
     */
    private JSONObject groupActionDatapoints(String groupId) {
        JSONObject group = groupId == null ? null : records.getOrDefault("group", new HashMap<>()).get(groupId);
        if (group == null) {
            return error("RECORD_NOT_FOUND", "group " + groupId + " does not exist");
        }
        List<JSONObject> common = null;
        for (String devId : split(group.get("devIds"))) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(devId);
            List<JSONObject> points = device == null ? new ArrayList<>() : actionPoints(device);
            if (common == null) {
                common = points;
            } else {
                common.removeIf(p -> points.stream().noneMatch(q -> q.getIntValue("dpId") == p.getIntValue("dpId")));
            }
        }
        return ok(datapointEntry(groupId, common == null ? new ArrayList<>() : common));
    }

    private static JSONArray datapointEntry(String id, List<JSONObject> points) {
        JSONObject entry = new JSONObject(new LinkedHashMap<>());
        entry.put("devId", id);
        entry.put("dataPoints", points);
        JSONArray answer = new JSONArray();
        answer.add(entry);
        return answer;
    }

    /** A device's writable data points that take chosen values, worked out from its schema. */
    private static List<JSONObject> actionPoints(JSONObject device) {
        JSONObject schema = device.getJSONObject("schemaMap") != null ? device.getJSONObject("schemaMap") : new JSONObject();
        JSONObject dps = device.getJSONObject("dps") != null ? device.getJSONObject("dps") : new JSONObject();
        List<JSONObject> points = new ArrayList<>();
        for (String key : schema.keySet()) {
            JSONObject dp = schema.getJSONObject(key);
            String mode = dp.getString("mode") != null ? dp.getString("mode") : "rw";
            JSONObject property = dp.get("property") instanceof JSONObject ? dp.getJSONObject("property")
                    : dp.getString("property") != null ? JSON.parseObject(dp.getString("property")) : new JSONObject();
            String type = dp.getString("schemaType") != null ? dp.getString("schemaType") : property.getString("type");
            JSONArray values = new JSONArray();
            if ("bool".equals(type)) {
                values.add(new JSONArray(Arrays.asList(true, "true")));
                values.add(new JSONArray(Arrays.asList(false, "false")));
            } else if ("enum".equals(type) && property.getJSONArray("range") != null) {
                for (Object each : property.getJSONArray("range")) {
                    values.add(new JSONArray(Arrays.asList(each, String.valueOf(each))));
                }
            } else if ("value".equals(type)) {
                long step = Math.max(1, property.getLongValue("step"));
                int scale = property.getIntValue("scale");
                String unit = property.getString("unit") != null ? property.getString("unit") : "";
                for (long v = property.getLongValue("min"); v <= property.getLongValue("max"); v += step) {
                    String text = java.math.BigDecimal.valueOf(v, scale).toPlainString() + unit;
                    values.add(new JSONArray(Arrays.asList(v, text)));
                }
            }
            if (mode.equals("ro") || values.isEmpty()) {
                continue;
            }
            JSONObject point = new JSONObject(new LinkedHashMap<>());
            int id = Integer.parseInt(dp.getString("id") != null ? dp.getString("id") : key);
            point.put("id", id);
            point.put("dpId", id);
            point.put("dpCode", dp.getString("code"));
            point.put("dpName", dp.getString("name") != null ? dp.getString("name") : dp.getString("code"));
            point.put("valueType", type);
            point.put("mode", mode);
            point.put("editable", true);
            point.put("dpProperty", property.toJSONString());
            point.put("valueRangeJson", values.toJSONString());
            point.put("defaultValue", dps.get(String.valueOf(id)));
            points.add(point);
        }
        points.sort((a, b) -> Integer.compare(a.getIntValue("dpId"), b.getIntValue("dpId")));
        return points;
    }

    /**
     * A page of a home's scene log (linkage.rule.log.list, linkage.log.list): its runs in the time
     * range [startTime, endTime], newest first, after the run lastId when one is given, at most size.
     */
    private JSONObject sceneLogs(String gid, JSONObject post) {
        JSONArray runs = new JSONArray();
        for (int i = sceneLogs.size() - 1; i >= 0; i--) {
            JSONObject log = sceneLogs.get(i);
            long time = log.getLongValue("execTime");
            if (String.valueOf(gid).equals(log.getString("ownerId"))
                    && time >= post.getLongValue("startTime") && time <= post.getLongValue("endTime")) {
                runs.add(log);
            }
        }
        String lastId = post.getString("lastId");
        int from = 0;
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < runs.size(); i++) {
            if (lastId.equals(runs.getJSONObject(i).getString("eventId"))) {
                from = i + 1;
            }
        }
        int size = post.getIntValue("size") > 0 ? post.getIntValue("size") : runs.size();
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("datas", new JSONArray(runs.subList(Math.min(from, runs.size()), Math.min(from + size, runs.size()))));
        page.put("totalCount", runs.size());
        return ok(page);
    }

    /** The records of a kind that a home holds, or that one of its rooms holds. */
    private JSONArray inHome(String kind, String homeId, String roomId) {
        JSONArray list = new JSONArray();
        for (JSONObject r : records.getOrDefault(kind, new HashMap<>()).values()) {
            if (homeId.equals(r.getString("gid")) && !r.getBooleanValue("virtual")
                    && (roomId == null || roomId.equals(r.getString("roomId")))) {
                list.add(r);
            }
        }
        return list;
    }

    /** A new invitation code to a home, or the caller joining the home that a code invites to. */
    private JSONObject invitation(boolean create, String gid, JSONObject post) {
        if (create) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
            JSONObject invited = new JSONObject(new LinkedHashMap<>());
            invited.put("gid", gid);
            invited.put("role", post.getIntValue("role"));
            invitations.put(code, invited);
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("invitationCode", code);
            answer.put("invitationMsgContent", "Join my home with the code " + code);
            return ok(answer);
        }
        JSONObject invited = invitations.get(post.getString("code"));
        if (invited == null || !records.getOrDefault("home", new HashMap<>()).containsKey(invited.getString("gid"))) {
            return error("INVITATION_CODE_INVALID", "the invitation code is not valid");
        }
        String homeId = invited.getString("gid");
        String id = String.valueOf(ids.incrementAndGet());
        JSONObject member = new JSONObject(new LinkedHashMap<>());
        member.put("memberId", idValue(id));
        member.put("homeId", idValue(homeId));
        member.put("gid", homeId);
        member.put("uid", caller.getString("uid"));
        member.put("account", caller.getString("username"));
        member.put("nickName", caller.getString("nickName") != null ? caller.getString("nickName") : caller.getString("username"));
        member.put("admin", invited.getIntValue("role") > 0);
        member.put("role", invited.getIntValue("role"));
        member.put("memberStatus", 2);
        records.computeIfAbsent("member", k -> new LinkedHashMap<>()).put(id, member);
        return ok(true);
    }

    /** The account that makes a home becomes its first member, its owner (role 2, an administrator). */
    private void owner(String homeId) {
        String id = String.valueOf(ids.incrementAndGet());
        JSONObject member = new JSONObject(new LinkedHashMap<>());
        member.put("memberId", idValue(id));
        member.put("homeId", idValue(homeId));
        member.put("gid", homeId);
        member.put("uid", caller.getString("uid"));
        member.put("account", caller.getString("username"));
        member.put("nickName", caller.getString("nickName") != null ? caller.getString("nickName") : caller.getString("username"));
        member.put("admin", true);
        member.put("role", 2);
        member.put("memberStatus", 2);
        records.computeIfAbsent("member", k -> new LinkedHashMap<>()).put(id, member);
    }

    /** Room records of a home made from the room names sent (a list, or its JSON text), after the rooms it has. */
    private JSONArray homeRooms(String homeId, Object names, JSONArray rooms) {
        Map<String, JSONObject> store = records.computeIfAbsent("room", k -> new LinkedHashMap<>());
        JSONArray list = names instanceof JSONArray ? (JSONArray) names : JSON.parseArray(String.valueOf(names));
        for (int i = 0; i < list.size(); i++) {
            String id = String.valueOf(ids.incrementAndGet());
            JSONObject room = new JSONObject(new LinkedHashMap<>());
            room.put("roomId", idValue(id));
            room.put("name", list.getString(i));
            room.put("displayOrder", rooms.size());
            room.put("gid", homeId);
            store.put(id, room);
            rooms.add(room);
        }
        return rooms;
    }

    /** Rules bound to rooms (each rule's roomIds set, or a room added) or taken out of a room, or out of the home. */
    private JSONObject ruleRooms(List<String> words, JSONObject post) {
        Map<String, JSONObject> rules = records.computeIfAbsent("scene", k -> new LinkedHashMap<>());
        List<String> ruleIds = split(post.get("ruleIds") != null ? post.get("ruleIds") : post.get("ruleId"));
        String roomId = post.getString("roomId");
        if (ruleIds.isEmpty() || !rules.keySet().containsAll(ruleIds)) {
            return error("RECORD_NOT_FOUND", "scene " + ruleIds + " does not exist");
        }
        for (String ruleId : ruleIds) {
            if (words.contains("remove") && roomId == null) {
                rules.remove(ruleId);
                continue;
            }
            JSONObject rule = rules.get(ruleId);
            List<String> rooms = split(rule.get("roomIds"));
            if (words.contains("remove")) {
                rooms.remove(roomId);
            } else if (roomId == null) {
                rooms = split(post.get("roomIds"));
            } else if (!rooms.contains(roomId)) {
                rooms.add(roomId);
            }
            rule.put("roomIds", rooms);
        }
        return ok(true);
    }

    /**
     * A room's devices and groups (deviceSortList: bizId, bizType 6 a device, 5 a group, displayOrder in
     * the order kept) and the scenes bound to the room (ruleList: ruleId, ruleName, icon, background).
     */
    private JSONObject roomDevScenes(String homeId, String roomId) {
        JSONArray items = new JSONArray();
        for (Object device : inHome("device", homeId, roomId)) {
            items.add(roomItem(((JSONObject) device).getString("devId"), 6, items.size()));
        }
        for (Object group : inHome("group", homeId, roomId)) {
            items.add(roomItem(((JSONObject) group).getString("groupId"), 5, items.size()));
        }
        JSONArray rules = new JSONArray();
        for (JSONObject rule : records.getOrDefault("scene", new HashMap<>()).values()) {
            if (split(rule.get("roomIds")).contains(roomId)) {
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("ruleId", rule.getString("id"));
                item.put("ruleName", rule.getString("name"));
                item.put("icon", rule.getString("coverIcon"));
                item.put("background", rule.getString("displayColor"));
                rules.add(item);
            }
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("deviceSortList", items);
        info.put("ruleList", rules);
        return ok(info);
    }

    private static JSONObject roomItem(String bizId, int bizType, int order) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("bizId", bizId);
        item.put("bizType", bizType);
        item.put("displayOrder", order);
        return item;
    }

    /** A room light rule: each room named gets a virtual light group of the home (ownerId), once. */
    private JSONObject roomLightGroups(JSONObject post) {
        Map<String, JSONObject> groups = records.computeIfAbsent("group", k -> new LinkedHashMap<>());
        for (String roomId : split(post.get("roomIds"))) {
            boolean made = groups.values().stream().anyMatch(g -> g.getBooleanValue("virtual")
                    && roomId.equals(g.getString("roomId")) && String.valueOf(post.get("ownerId")).equals(g.getString("gid")));
            if (!made) {
                String id = String.valueOf(ids.incrementAndGet());
                JSONObject group = new JSONObject(new LinkedHashMap<>());
                group.put("groupId", idValue(id));
                group.put("roomId", roomId);
                group.put("gid", String.valueOf(post.get("ownerId")));
                group.put("virtual", true);
                groups.put(id, group);
            }
        }
        return ok(true);
    }

    /** The ids of a home's virtual groups. */
    private JSONObject virtualGroupIds(String ownerId) {
        JSONArray list = new JSONArray();
        for (JSONObject group : records.computeIfAbsent("group", k -> new LinkedHashMap<>()).values()) {
            if (group.getBooleanValue("virtual") && group.getString("gid").equals(ownerId)) {
                list.add(group.getLong("groupId"));
            }
        }
        return ok(list);
    }

    /** Ids sent as a list or joined by commas. */
    /**
     * The devices that may be in a group (thing.m.group.device.list, groupId): its home's devices of its
     * product (or of the productId sent), of the mesh sent (meshId) for a Zigbee group, each {devId,
     * productId, checked} with checked when the group holds it.
     */
    private JSONObject groupDevices(String gid, JSONObject post) {
        JSONObject group = records.computeIfAbsent("group", k -> new LinkedHashMap<>()).get(post.getString("groupId"));
        if (group == null) {
            return error("RECORD_NOT_FOUND", "group " + post.getString("groupId") + " does not exist");
        }
        String home = gid != null ? gid : group.getString("gid");
        String productId = post.getString("productId") != null ? post.getString("productId") : group.getString("productId");
        List<String> in = split(group.get("devIds"));
        JSONArray list = new JSONArray();
        for (JSONObject device : records.computeIfAbsent("device", k -> new LinkedHashMap<>()).values()) {
            if (!String.valueOf(home).equals(device.getString("gid"))
                    || productId != null && !productId.equals(device.getString("productId"))
                    || post.getString("meshId") != null && !post.getString("meshId").equals(device.getString("meshId"))) {
                continue;
            }
            JSONObject entry = new JSONObject(new LinkedHashMap<>());
            entry.put("devId", device.getString("devId"));
            entry.put("productId", device.getString("productId"));
            entry.put("checked", in.contains(device.getString("devId")));
            list.add(entry);
        }
        return ok(list);
    }

    private static List<String> split(Object ids) {
        List<String> list = new ArrayList<>();
        for (String each : ids == null ? new String[0] : String.valueOf(ids).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!each.isEmpty()) {
                list.add(each);
            }
        }
        return list;
    }

    private static Object idValue(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id;
        }
    }

    /**
     * Feedbacks (thing.m.feedback.*): an add puts its content into the talk named by hdId, or makes a
     * new talk of it (its id the hdId sent, or a new one; its title the first content); a msg list
     * gives a talk's messages (content, ctime in seconds, type 0: the user's), a list gives the talks.
     * A type list gives the types a feedback can be of, in sections (type: the section's title, list:
     * its types, each hdId, hdType, title): each device (hdType 2, its devId and name), then the app
     * itself (hdType 1, no hdId). The help centre's tickets (ticket.*) are not held here: a feedback
     * never goes to the help centre as a ticket (enable and status answer false) and opening a ticket fails.
     */
    private JSONObject feedback(List<String> words, JSONObject post) {
        if (words.contains("ticket")) {
            return words.contains("create") ? error("NOT_SUPPORTED", "no help centre") : ok(false);
        }
        if (words.contains("type")) {
            JSONArray devices = new JSONArray();
            for (JSONObject device : records.getOrDefault("device", new HashMap<>()).values()) {
                JSONObject type = new JSONObject(new LinkedHashMap<>());
                type.put("hdId", device.getString("devId"));
                type.put("hdType", 2);
                type.put("title", device.getString("name"));
                devices.add(type);
            }
            JSONObject app = new JSONObject(new LinkedHashMap<>());
            app.put("hdType", 1);
            app.put("title", "App");
            JSONArray sections = new JSONArray();
            sections.add(new JSONObject(new LinkedHashMap<>(Map.of("type", "Devices", "list", devices))));
            sections.add(new JSONObject(new LinkedHashMap<>(Map.of("type", "Other", "list", new JSONArray(Arrays.asList((Object) app))))));
            return ok(sections);
        }
        Map<String, JSONObject> talks = records.computeIfAbsent("feedback", k -> new LinkedHashMap<>());
        JSONObject talk = post.getString("hdId") == null ? null : talks.get(post.getString("hdId"));
        if (words.contains("add")) {
            if (talk == null) {
                String id = post.getString("hdId") != null ? post.getString("hdId") : String.valueOf(ids.incrementAndGet());
                talk = new JSONObject(new LinkedHashMap<>());
                talk.put("hdId", id);
                talk.put("hdType", post.getIntValue("hdType"));
                talk.put("title", post.getString("content"));
                talk.put("msgs", new JSONArray());
                talks.put(id, talk);
            }
            long now = System.currentTimeMillis();
            JSONObject msg = new JSONObject(new LinkedHashMap<>());
            msg.put("content", post.getString("content"));
            msg.put("ctime", now / 1000);
            msg.put("type", 0);
            talk.getJSONArray("msgs").add(msg);
            talk.put("content", post.getString("content"));
            talk.put("dateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
            return ok(true);
        }
        if (words.contains("msg")) {
            return talk == null ? error("RECORD_NOT_FOUND", "feedback " + post.getString("hdId") + " does not exist")
                    : ok(talk.getJSONArray("msgs"));
        }
        return ok(new JSONArray(new ArrayList<>(talks.values())));
    }

    /** LINE notify's switches, devices and binding states (see the top). */
    /**
     * A gateway's transfer to a backup gateway (sub-device migration): the home's other devices are
     * the gateways it may go to (transfer.gw.enable.list); the transfer (transfer.gw, the source in
     * sourcesGwId, the backup's id in snOrGwId) is done at once, as no gateway takes part here, and
     * its state is kept under both gateways, which transfer.gw.status and gateway.migration.get
     * answer (null: the gateway was never transferred).
     */
    private JSONObject gatewayTransfer(List<String> words, String gid, JSONObject post) {
        Map<String, JSONObject> devices = records.getOrDefault("device", new HashMap<>());
        Map<String, JSONObject> transfers = records.computeIfAbsent("transfer", k -> new LinkedHashMap<>());
        if (words.contains("list")) {
            JSONArray others = new JSONArray();
            devices.forEach((id, device) -> {
                if (!id.equals(post.getString("gwId")) && String.valueOf(gid).equals(device.getString("gid"))) {
                    others.add(id);
                }
            });
            return ok(others);
        }
        if (words.contains("status") || words.contains("migration")) {
            return ok(transfers.get(post.getString("gwId")));
        }
        String source = post.getString("sourcesGwId");
        JSONObject target = devices.get(post.getString("snOrGwId"));
        if (!devices.containsKey(source) || target == null || source.equals(target.getString("devId"))) {
            return error("GATEWAY_NOT_FOUND", "no backup gateway " + post.getString("snOrGwId") + " for " + source);
        }
        JSONObject transfer = new JSONObject(new LinkedHashMap<>());
        transfer.put("transferStatus", "SUCCESS");
        transfer.put("sourceGwId", source);
        transfer.put("targetGwId", target.getString("devId"));
        transfer.put("targetGwName", target.getString("name"));
        transfer.put("currentTimeMillis", callTime);
        transfers.put(source, transfer);
        transfers.put(target.getString("devId"), transfer);
        return ok(transfer);
    }

    private JSONObject lineNotify(List<String> words, String account, String gid, JSONObject post) {
        if (words.contains("switch")) {
            Map<String, Boolean> switches = noticeSwitches.computeIfAbsent(account, k -> new HashMap<>());
            if (words.contains("setting")) {
                switches.put(post.getString("type"), !post.getBooleanValue("close"));
                return ok(true);
            }
            return ok(Boolean.TRUE.equals(switches.get(post.getString("type"))));
        }
        if (words.contains("store")) {
            String state = UUID.randomUUID().toString().replace("-", "");
            Object value = post.get("value");
            identityStates.put(state, value instanceof JSONObject ? (JSONObject) value : JSON.parseObject(String.valueOf(value)));
            return ok(state);
        }
        List<String> checked = lineDevices.computeIfAbsent(account, k -> new ArrayList<>());
        if (words.contains("save")) {
            JSONArray devIds = post.get("devIds") instanceof JSONArray ? post.getJSONArray("devIds")
                    : JSON.parseArray(String.valueOf(post.get("devIds")));
            if (words.contains("final")) {
                checked.clear();
            }
            for (String devId : devIds.toJavaList(String.class)) {
                if (!checked.contains(devId)) {
                    checked.add(devId);
                }
            }
            return ok(true);
        }
        JSONArray devices = new JSONArray();
        for (JSONObject device : records.getOrDefault("device", new HashMap<>()).values()) {
            String devId = device.getString("devId");
            boolean pushed = checked.contains(devId);
            if (words.contains("group") ? gid != null && gid.equals(device.getString("gid")) : pushed) {
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("devId", devId);
                item.put("name", device.getString("name"));
                item.put("icon", device.getString("iconUrl"));
                item.put("checked", pushed);
                devices.add(item);
            }
        }
        return ok(devices);
    }

    /**
     * A home's devices searched (m.life.app.device.search, homeId): its devices (devices), groups
     * (deviceGroups) and the devices shared with the caller (shareDevices), each with its room's id and
     * name; roomIds, when sent, keeps those in these rooms, and noRoomFilter true those in no room.
     */
    private JSONObject deviceSearch(String homeId, JSONObject post) {
        List<String> rooms = split(post.get("roomIds"));
        boolean noRoom = post.getBooleanValue("noRoomFilter");
        List<JSONObject> shared = new ArrayList<>();
        for (String devId : received.getOrDefault(caller.getString("uid"), new ArrayList<>())) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(devId);
            if (device != null) {
                shared.add(device);
            }
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("devices", searched(inHome("device", homeId, null), "deviceId", "devId", rooms, noRoom));
        answer.put("deviceGroups", searched(inHome("group", homeId, null), "deviceGroupId", "groupId", rooms, noRoom));
        answer.put("shareDevices", searched(shared, "deviceId", "devId", rooms, noRoom));
        return ok(answer);
    }

    /**
     * A home's device search conditions (m.life.app.search.condition.get, homeId), as the device filter
     * offers them: its rooms (roomConditions: one group under the home's name, each room's id and name).
     * No category, mode or source conditions: the device records carry none that the search applies.
     */
    private JSONObject searchConditions(String homeId) {
        JSONArray rooms = new JSONArray();
        for (JSONObject kept : records.getOrDefault("room", new HashMap<>()).values()) {
            if (homeId.equals(kept.getString("gid"))) {
                JSONObject room = new JSONObject(new LinkedHashMap<>());
                room.put("roomId", kept.getString("roomId"));
                room.put("roomName", kept.getString("name"));
                rooms.add(room);
            }
        }
        JSONObject home = records.getOrDefault("home", new HashMap<>()).get(homeId);
        JSONObject group = new JSONObject(new LinkedHashMap<>());
        group.put("roomGroupName", home == null ? null : home.getString("name"));
        group.put("rooms", rooms);
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        JSONArray groups = new JSONArray();
        if (!rooms.isEmpty()) {
            groups.add(group);
        }
        answer.put("roomConditions", groups);
        return ok(answer);
    }

    private JSONArray searched(List<?> kept, String idName, String idKey, List<String> rooms, boolean noRoom) {
        Map<String, JSONObject> roomRecords = records.getOrDefault("room", new HashMap<>());
        JSONArray found = new JSONArray();
        for (Object each : kept) {
            JSONObject r = (JSONObject) each;
            String roomId = r.getString("roomId");
            JSONObject room = roomId == null ? null : roomRecords.get(roomId);
            if (noRoom && room != null || !rooms.isEmpty() && !rooms.contains(roomId)) {
                continue;
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put(idName, r.getString(idKey));
            item.put("name", r.getString("name"));
            item.put("iconUrl", r.getString("iconUrl"));
            item.put("roomId", room == null ? null : roomId);
            item.put("roomName", room == null ? null : room.getString("name"));
            if (idName.equals("deviceId")) {
                item.put("cloudOnline", r.getBooleanValue("isOnline"));
                item.put("capability", r.getString("capability"));
            }
            found.add(item);
        }
        return found;
    }

    /**
     * A home's page cards (m.life.app.home.page.card.add, .list, .delete, .query): an add keeps each
     * of its cardAdds (type, style, content) as a card with a new cardId, unless the home holds that
     * content's card of that type, and answers the ids; the list answers the home's cards (none: no
     * answer, as before any was added); a delete drops the card; a query answers the card of a content
     * and type (cardState 1), or cardState 0. Other card calls go to the kept values.
     */
    private JSONObject homeCards(String verb, JSONObject post) {
        String space = post.getString("spaceId") != null ? post.getString("spaceId") : post.getString("gid");
        List<JSONObject> cards = homeCards.computeIfAbsent(String.valueOf(space), k -> new ArrayList<>());
        switch (verb) {
            case "add": {
                JSONArray sent = JSON.parseArray(post.getString("cardAdds") != null ? post.getString("cardAdds") : "[]");
                JSONArray added = new JSONArray();
                for (int i = 0; i < sent.size(); i++) {
                    JSONObject card = new JSONObject(new LinkedHashMap<>(sent.getJSONObject(i)));
                    if (cards.stream().noneMatch(c -> c.getIntValue("cardType") == card.getIntValue("cardType")
                            && Objects.equals(c.getString("cardContentId"), card.getString("cardContentId")))) {
                        card.put("cardId", ids.incrementAndGet());
                        card.put("cardState", 1);
                        cards.add(card);
                        added.add(card.getLongValue("cardId"));
                    }
                }
                JSONObject answer = new JSONObject(new LinkedHashMap<>());
                answer.put("cardIds", added);
                return ok(answer);
            }
            case "list": {
                if (cards.isEmpty()) {
                    return ok(null);
                }
                JSONObject answer = new JSONObject(new LinkedHashMap<>());
                answer.put("list", new JSONArray(new ArrayList<>(cards)));
                return ok(answer);
            }
            case "delete":
                return ok(cards.removeIf(c -> c.getLongValue("cardId") == post.getLongValue("cardId")));
            case "query": {
                JSONObject found = cards.stream().filter(c -> c.getIntValue("cardType") == post.getIntValue("cardType")
                        && Objects.equals(c.getString("cardContentId"), post.getString("contentId"))).findFirst().orElse(null);
                JSONObject answer = new JSONObject(new LinkedHashMap<>());
                answer.put("cardState", found == null ? 0 : 1);
                if (found != null) {
                    answer.put("cardId", found.getLongValue("cardId"));
                }
                return ok(answer);
            }
            default:
                return other("m.life.app.home.page.card." + verb, Arrays.asList("m", "life", "app", "home", "page", "card", verb), post);
        }
    }

    /**
     * A home card's data dashboard (m.life.app.home.page.device.dp.data...): the list's edit saves the
     * card's items in the order sent (one without an id gets a new one) and answers them; the item list
     * answers the card's items, each with its device's name and icon, valid while its device exists; an
     * item's edit renames it and its delete drops it. A device's data list (dp.data.list, deviceIds)
     * answers each device with its data points (from its schema) and their current values.
     */
    private JSONObject dashboard(List<String> words, JSONObject post) {
        Map<String, JSONObject> devices = records.getOrDefault("device", new HashMap<>());
        String last = words.get(words.size() - 1);
        if (!words.contains("item")) {
            if (last.equals("edit")) {
                List<JSONObject> items = new ArrayList<>();
                JSONArray sent = post.getJSONArray("dpList") != null ? post.getJSONArray("dpList") : new JSONArray();
                for (int i = 0; i < sent.size(); i++) {
                    JSONObject item = new JSONObject(new LinkedHashMap<>(sent.getJSONObject(i)));
                    if (item.get("id") == null) {
                        item.put("id", ids.incrementAndGet());
                    }
                    items.add(item);
                }
                dashboards.put(post.getString("cardId"), items);
                return dashboard(Arrays.asList("item", "list"), post);
            }
            JSONArray answer = new JSONArray();
            JSONArray asked = post.getJSONArray("deviceIds") != null ? post.getJSONArray("deviceIds") : new JSONArray();
            for (Object devId : asked) {
                JSONObject device = devices.get(String.valueOf(devId));
                if (device == null) {
                    continue;
                }
                JSONObject schema = device.getJSONObject("schemaMap") != null ? device.getJSONObject("schemaMap") : new JSONObject();
                JSONObject dps = device.getJSONObject("dps") != null ? device.getJSONObject("dps") : new JSONObject();
                JSONArray points = new JSONArray();
                for (String key : schema.keySet()) {
                    JSONObject dp = schema.getJSONObject(key);
                    String id = dp.getString("id") != null ? dp.getString("id") : key;
                    JSONObject point = new JSONObject(new LinkedHashMap<>());
                    point.put("dpId", id);
                    point.put("dpCode", dp.getString("code"));
                    point.put("dpName", dp.getString("name") != null ? dp.getString("name") : dp.getString("code"));
                    point.put("dpValue", dps.get(id) != null ? String.valueOf(dps.get(id)) : null);
                    points.add(point);
                }
                JSONObject entry = new JSONObject(new LinkedHashMap<>());
                entry.put("deviceId", device.getString("devId"));
                entry.put("dpList", points);
                answer.add(entry);
            }
            return ok(answer);
        }
        List<JSONObject> all = new ArrayList<>();
        dashboards.values().forEach(all::addAll);
        JSONObject item = all.stream().filter(i -> i.getString("id").equals(post.getString("cardItemId"))).findFirst().orElse(null);
        if (last.equals("delete")) {
            return ok(item != null && dashboards.values().stream().anyMatch(l -> l.remove(item)));
        }
        if (last.equals("edit")) {
            if (item != null) {
                item.put("displayName", post.getString("displayName"));
            }
            return ok(item != null);
        }
        JSONArray answer = new JSONArray();
        for (JSONObject kept : dashboards.getOrDefault(post.getString("cardId"), new ArrayList<>())) {
            JSONObject shown = new JSONObject(new LinkedHashMap<>(kept));
            JSONObject device = devices.get(kept.getString("deviceId"));
            shown.put("dataValidStatus", device != null);
            if (device != null) {
                shown.put("deviceName", device.getString("name"));
                shown.put("deviceIcon", device.getString("iconUrl"));
                JSONObject dps = device.getJSONObject("dps");
                if (dps != null && dps.get(kept.getString("dpId")) != null) {
                    shown.put("dpValue", String.valueOf(dps.get(kept.getString("dpId"))));
                }
            }
            answer.add(shown);
        }
        return ok(answer);
    }

    /**
     * A home's security mode devices (security.mode.device.list/.save, with the home's gid and the mode): a
     * list gives the home's devices (deviceId, name, icon), each selected when the mode's last save named it
     * (as a gateway or one of a gateway's devices); none is fixed. An irregular list (chosen name) gives the
     * ids of the mode's saved devices that are offline.
     */
    private JSONObject modeDevices(String gid, List<String> words, JSONObject post) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        String key = gid + ":" + post.getString("mode");
        if (words.contains("irregular")) {
            JSONArray offline = new JSONArray();
            for (String id : modeDevices.getOrDefault(key, new ArrayList<>())) {
                JSONObject device = records.getOrDefault("device", new HashMap<>()).get(id);
                if (device != null && !device.getBooleanValue("isOnline")) {
                    offline.add(id);
                }
            }
            return ok(offline);
        }
        if (words.contains("save")) {
            List<String> chosen = new ArrayList<>();
            JSONArray settings = JSON.parseArray(post.getString("settings"));
            for (int i = 0; settings != null && i < settings.size(); i++) {
                JSONObject gateway = settings.getJSONObject(i);
                chosen.add(gateway.getString("gatewayId"));
                JSONArray devices = gateway.getJSONArray("deviceIds");
                for (int j = 0; devices != null && j < devices.size(); j++) {
                    chosen.add(devices.getString(j));
                }
            }
            modeDevices.put(key, chosen);
            return ok(true);
        }
        List<String> chosen = modeDevices.getOrDefault(key, new ArrayList<>());
        JSONArray answer = new JSONArray();
        for (JSONObject device : records.getOrDefault("device", new HashMap<>()).values()) {
            if (gid.equals(device.getString("gid"))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("deviceId", device.getString("devId"));
                row.put("name", device.getString("name"));
                row.put("icon", device.getString("iconUrl"));
                row.put("selected", chosen.contains(device.getString("devId")));
                row.put("fixed", false);
                answer.add(row);
            }
        }
        return ok(answer);
    }

    /**
     * A home's alarms (security.alarm.*, with the home's gid): sos.init opens one (its type; state 1, new;
     * sound on); list.get answers those whose state the states list names, newest first, their state by its
     * name (NEW, CANCEL); action.get the open alarm (info: alarmId, voice) and what it offers (cancel the
     * alarm, type 1; cancel it and disarm, type 2, while the home is armed); action.update cancels the open
     * alarms (0), cancels them and disarms the home (1), or turns their sound on (10) or off (11);
     * call.record keeps a number called with the open alarms.
     */
    private JSONObject alarms(String gid, List<String> words, JSONObject post) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        List<JSONObject> kept = alarms.computeIfAbsent(gid, k -> new ArrayList<>());
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject alarm : kept) {
            if (alarm.getIntValue("state") == 1) {
                open.add(alarm);
            }
        }
        if (words.contains("init")) {
            JSONObject alarm = new JSONObject(new LinkedHashMap<>());
            alarm.put("alarmId", String.valueOf(ids.incrementAndGet()));
            alarm.put("type", post.getString("type"));
            alarm.put("typeDesc", "SOS");
            alarm.put("gmtCreate", System.currentTimeMillis());
            alarm.put("state", 1);
            alarm.put("voice", 1);
            alarm.put("deviceIds", post.getJSONArray("deviceIds") != null ? post.getJSONArray("deviceIds") : new JSONArray());
            alarm.put("calls", new JSONArray());
            kept.add(alarm);
            return ok(true);
        }
        if (words.contains("list")) {
            JSONArray states = JSON.parseArray(post.getString("states"));
            JSONArray answer = new JSONArray();
            for (int i = kept.size() - 1; i >= 0; i--) {
                JSONObject alarm = kept.get(i);
                if (states == null || states.contains(alarm.getIntValue("state"))) {
                    JSONObject shown = new JSONObject(new LinkedHashMap<>(alarm));
                    shown.put("state", alarm.getIntValue("state") == 1 ? "NEW" : "CANCEL");
                    answer.add(shown);
                }
            }
            return ok(answer);
        }
        if (words.contains("action") && words.contains("get")) {
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            JSONArray actions = new JSONArray();
            if (!open.isEmpty()) {
                JSONObject info = new JSONObject(new LinkedHashMap<>());
                info.put("alarmId", open.get(open.size() - 1).getString("alarmId"));
                info.put("voice", open.get(open.size() - 1).getIntValue("voice"));
                answer.put("info", info);
                String mode = homeModes.getOrDefault(gid, new JSONObject()).getString("mode");
                if (mode != null && !"0".equals(mode)) {
                    actions.add(action(2, "Cancel the alarm and disarm"));
                }
                actions.add(action(1, "Cancel the alarm"));
            }
            answer.put("actions", actions);
            return ok(answer);
        }
        if (words.contains("update")) {
            int state = post.getIntValue("state");
            for (JSONObject alarm : open) {
                if (state == 0 || state == 1) {
                    alarm.put("state", 2);
                } else if (state == 10 || state == 11) {
                    alarm.put("voice", state == 10 ? 1 : 0);
                }
            }
            if (state == 1 && homeModes.get(gid) != null) {
                homeModes.get(gid).put("mode", "0");
                homeModes.get(gid).put("enterTime", System.currentTimeMillis());
            }
            return ok(true);
        }
        if (words.contains("call")) {
            for (JSONObject alarm : open) {
                alarm.getJSONArray("calls").add(post.getString("phone"));
            }
            return ok(true);
        }
        return error("API_NOT_FOUND", "no such alarm call");
    }

    private static JSONObject action(int type, String words) {
        JSONObject action = new JSONObject(new LinkedHashMap<>());
        action.put("type", type);
        action.put("action", words);
        return action;
    }

    /**
     * A home's protection set up (protect.init, with the home's gid and the module and biz it is set up
     * for): kept by home, answered true; a home the cloud doesn't hold is not found.
     */
    private JSONObject protectInit(String gid, JSONObject post) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        JSONObject setUp = new JSONObject(new LinkedHashMap<>());
        setUp.put("module", post.get("module"));
        setUp.put("biz", post.get("biz"));
        records.computeIfAbsent("protect", k -> new HashMap<>()).put(gid, setUp);
        return ok(Boolean.TRUE);
    }

    /**
     * A home's security config (security.home.config.get, with the home's gid): its arm switch ("1" for a
     * security home, as the home's securityHome field says, else "0") and its arm mode (as security.home.mode
     * keeps it, "0" until saved).
     */
    private JSONObject homeSecurityConfig(String gid) {
        JSONObject home = gid == null ? null : records.getOrDefault("home", new HashMap<>()).get(gid);
        if (home == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        JSONObject config = new JSONObject(new LinkedHashMap<>());
        config.put("homeId", gid);
        config.put("armSwitch", home.getBooleanValue("securityHome") ? "1" : "0");
        config.put("mode", homeModes.getOrDefault(gid, new JSONObject()).getOrDefault("mode", "0"));
        return ok(config);
    }

    /**
     * A home's security arm mode (security.home.mode.save/.get, with the home's gid): a save keeps the mode
     * it is sent ("0" disarmed, "1" stay, "2" away), when (enterTime, ms) and by whom (uid) it was set; a get
     * answers it, disarmed until one is saved. The mode's arming delay (its saved enableDelayTime) is
     * the stage: "done" once it has passed since enterTime, else "pre".
     */
    private JSONObject homeMode(String gid, List<String> words, JSONObject post, String sid) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        if (words.contains("save")) {
            String mode = post.getString("mode");
            if (!"0".equals(mode) && !"1".equals(mode) && !"2".equals(mode)) {
                return error("PARAM_ILLEGAL", "no such mode");
            }
            JSONObject state = new JSONObject(new LinkedHashMap<>());
            state.put("mode", mode);
            state.put("enterTime", System.currentTimeMillis());
            JSONObject user = accounts.get(sessions.get(sid));
            state.put("uid", user == null ? null : user.getString("uid"));
            homeModes.put(gid, state);
            return ok(true);
        }
        JSONObject state = new JSONObject(new LinkedHashMap<>(homeModes.getOrDefault(gid, new JSONObject())));
        state.putIfAbsent("mode", "0");
        state.putIfAbsent("enterTime", 0L);
        JSONObject delays = modeDelays.get(gid + ":" + state.getString("mode"));
        long delay = delays == null ? 0 : delays.getIntValue("enableDelayTime") * 1000L;
        state.put("stage", System.currentTimeMillis() - state.getLongValue("enterTime") >= delay ? "done" : "pre");
        return ok(state);
    }

    /**
     * A home's security mode delays (security.mode.delay.get/.save, with the home's gid and the mode): a
     * save keeps the mode's arming delay (enableDelayTime) and alarm delay, in seconds; a get answers
     * them, none (0) until saved; a list (security.mode.delay.list) answers both armed modes' delays.
     */
    private JSONObject modeDelay(String gid, List<String> words, JSONObject post) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        String key = gid + ":" + post.getString("mode");
        if (words.contains("save")) {
            JSONObject delays = new JSONObject(new LinkedHashMap<>());
            delays.put("enableDelayTime", post.getIntValue("enableDelayTime"));
            delays.put("alarmDelayTime", post.getIntValue("alarmDelayTime"));
            modeDelays.put(key, delays);
            return ok(true);
        }
        JSONObject none = new JSONObject(new LinkedHashMap<>());
        none.put("enableDelayTime", 0);
        none.put("alarmDelayTime", 0);
        if (words.contains("list")) {
            // each armed mode's delays (stay "1", away "2"), with its mode
            JSONArray all = new JSONArray();
            for (String mode : new String[] {"1", "2"}) {
                JSONObject delays = new JSONObject(new LinkedHashMap<>(modeDelays.getOrDefault(gid + ":" + mode, none)));
                delays.put("mode", mode);
                all.add(delays);
            }
            return ok(all);
        }
        return ok(modeDelays.getOrDefault(key, none));
    }

    /**
     * A home's emergency contacts (security.emergency.contact.*, with the home's gid): an add keeps a
     * contact (id, firstName, lastName, phone, areaCode, email, sequence) and answers it with its new id;
     * a list (listEmergency) gives them in their sequence order; an update changes the contacts it names
     * by id (a list as contacts, or one contact's fields); a remove drops those whose ids it gives.
     */
    private JSONObject emergencyContacts(String gid, List<String> words, JSONObject post) {
        if (gid == null || records.getOrDefault("home", new HashMap<>()).get(gid) == null) {
            return error("RECORD_NOT_FOUND", "no such home");
        }
        List<JSONObject> contacts = emergencyContacts.computeIfAbsent(gid, k -> new ArrayList<>());
        String[] fields = {"firstName", "lastName", "phone", "areaCode", "email", "sequence"};
        if (words.contains("add")) {
            JSONObject contact = new JSONObject(new LinkedHashMap<>());
            contact.put("id", ids.incrementAndGet());
            for (String field : fields) {
                contact.put(field, post.get(field));
            }
            contacts.add(contact);
            return ok(contact);
        }
        if (words.contains("update")) {
            JSONArray changed = post.get("contacts") != null ? JSON.parseArray(post.getString("contacts")) : new JSONArray();
            if (post.get("contacts") == null) {
                changed.add(post);
            }
            for (int i = 0; i < changed.size(); i++) {
                JSONObject change = changed.getJSONObject(i);
                for (JSONObject contact : contacts) {
                    if (contact.getLongValue("id") == change.getLongValue("id")) {
                        for (String field : fields) {
                            if (change.containsKey(field)) {
                                contact.put(field, change.get(field));
                            }
                        }
                    }
                }
            }
            return ok(true);
        }
        if (words.contains("remove")) {
            Object given = post.get("ids");
            JSONArray gone = given instanceof JSONArray ? (JSONArray) given : JSON.parseArray(String.valueOf(given));
            return ok(contacts.removeIf(c -> gone.stream().anyMatch(id -> String.valueOf(id).equals(c.getString("id")))));
        }
        List<JSONObject> sorted = new ArrayList<>(contacts);
        sorted.sort(java.util.Comparator.comparingInt(c -> c.getIntValue("sequence")));
        return ok(new JSONArray(new ArrayList<>(sorted)));
    }

    /**
     * A home's video cloud storage plan of the security services (security.service.info.get, with the home's gid):
     * what security.service.info.set put in (a test's own call: configFlag, commodityLevel, the plans'
     * maxDeviceCountMap and langMap; none before), with the cameras bound to it (deviceList: devId, type, isBind).
     * security.service.camera.bind binds a camera (devId) to a plan (type) when isBind is 1 and the plan has room
     * left, and unbinds it when 0; security.service.camera.get answers the asked cameras (uuids) with their bind
     * state (ownerType 0: bound by the home).
     */
    private synchronized JSONObject securityCloudStorage(String gid, List<String> words, JSONObject post) {
        String key = "security.service.info:" + gid;
        JSONObject plan = (JSONObject) values.get(key);
        if (words.contains("info")) {
            if (words.contains("set")) {
                JSONObject kept = new JSONObject(new LinkedHashMap<>(post));
                kept.put("deviceList", new JSONArray());
                values.put(key, kept);
                return ok(kept);
            }
            return ok(plan);
        }
        JSONArray bound = plan == null ? new JSONArray() : plan.getJSONArray("deviceList");
        if (words.contains("bind")) {
            String devId = post.getString("devId");
            String type = post.getString("type");
            if (plan == null) {
                return error("NO_SERVICE", "the home has no cloud storage plan");
            }
            bound.removeIf(d -> devId.equals(((JSONObject) d).getString("devId")));
            if (post.getIntValue("isBind") == 1) {
                long taken = bound.stream().filter(d -> type.equals(((JSONObject) d).getString("type"))).count();
                JSONObject most = plan.getJSONObject("maxDeviceCountMap");
                if (most == null || taken >= most.getIntValue(type)) {
                    return error("SERVICE_FULL", "the plan records no more cameras");
                }
                JSONObject camera = new JSONObject(new LinkedHashMap<>());
                camera.put("devId", devId);
                camera.put("type", type);
                camera.put("isBind", 1);
                camera.put("enabled", 1);
                bound.add(camera);
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("devId", devId);
            answer.put("type", type);
            answer.put("isBind", post.getIntValue("isBind"));
            return ok(answer);
        }
        JSONArray asked = post.get("uuids") instanceof JSONArray ? post.getJSONArray("uuids")
                : JSON.parseArray(String.valueOf(post.get("uuids")));
        JSONArray answer = new JSONArray();
        for (Object uuid : asked == null ? new JSONArray() : asked) {
            JSONObject camera = new JSONObject(new LinkedHashMap<>());
            camera.put("uuid", uuid);
            camera.put("ownerType", 0);
            camera.put("isBind", bound.stream().anyMatch(d -> String.valueOf(uuid).equals(((JSONObject) d).getString("devId"))));
            answer.add(camera);
        }
        return ok(answer);
    }

    /**
     * Linked devices (device.double.control...): a group is a main device and the devices linked with
     * it. save (devId, devIds) makes the main's group those devices (taking them out of other groups);
     * list answers the group of a device ({devId, parentId} each, the main first; none when unlinked);
     * remove takes a device out (the main's removal, or one left alone, ends the group); enable.list
     * answers the devices of the main's home that may be linked with it (in no other group; isRelate
     * when in its group); relation.get/.update a linked pair's data points (dpIds, subDpIds: their
     * schemas' ids) and the kept map between them (dpIdMap).
     */
    private JSONObject doubleControl(List<String> words, JSONObject post) {
        Map<String, JSONObject> devices = records.getOrDefault("device", new HashMap<>());
        String devId = post.getString("devId");
        String verb = words.get(words.size() - 1);
        String main = null;
        for (Map.Entry<String, List<String>> group : linkGroups.entrySet()) {
            if (group.getValue().contains(devId)) {
                main = group.getKey();
            }
        }
        if (words.contains("relation")) {
            String pair = post.getString("mainDevId") + "/" + post.getString("slaveDevId");
            if (verb.equals("update")) {
                linkRelations.put(pair, post.getString("dpIdMap"));
                return ok(true);
            }
            JSONObject relation = new JSONObject(new LinkedHashMap<>());
            relation.put("dpIds", dpIdsOf(devices.get(post.getString("mainDevId"))));
            relation.put("subDpIds", dpIdsOf(devices.get(post.getString("slaveDevId"))));
            relation.put("dpIdMap", linkRelations.getOrDefault(pair, "{}"));
            return ok(relation);
        }
        if (words.contains("enable")) {
            JSONObject mainDevice = devices.get(devId);
            JSONArray answer = new JSONArray();
            for (JSONObject device : devices.values()) {
                String id = device.getString("devId");
                String in = null;
                for (Map.Entry<String, List<String>> group : linkGroups.entrySet()) {
                    if (group.getValue().contains(id)) {
                        in = group.getKey();
                    }
                }
                if (mainDevice == null || id.equals(devId) || !String.valueOf(device.getString("gid")).equals(mainDevice.getString("gid"))
                        || (in != null && !in.equals(main))) {
                    continue;
                }
                JSONObject link = new JSONObject(new LinkedHashMap<>());
                link.put("devId", id);
                link.put("isRelate", in != null);
                link.put("parentId", in);
                answer.add(link);
            }
            return ok(answer);
        }
        if (verb.equals("save")) {
            JSONArray linked = post.get("devIds") instanceof JSONArray ? post.getJSONArray("devIds") : JSON.parseArray(post.getString("devIds"));
            List<String> members = new ArrayList<>();
            members.add(devId);
            for (Object id : linked) {
                if (!members.contains(String.valueOf(id))) {
                    members.add(String.valueOf(id));
                }
            }
            for (List<String> group : linkGroups.values()) {
                group.removeAll(members);
            }
            linkGroups.remove(devId);
            linkGroups.values().removeIf(group -> group.size() < 2);
            if (members.size() > 1) {
                linkGroups.put(devId, members);
            }
            return ok(true);
        }
        if (verb.equals("remove")) {
            if (main == null) {
                return ok(false);
            }
            List<String> group = linkGroups.get(main);
            group.remove(devId);
            if (main.equals(devId) || group.size() < 2) {
                linkGroups.remove(main);
            }
            return ok(true);
        }
        JSONArray answer = new JSONArray();
        for (String id : main == null ? new ArrayList<String>() : linkGroups.get(main)) {
            JSONObject link = new JSONObject(new LinkedHashMap<>());
            link.put("devId", id);
            link.put("parentId", main);
            answer.add(link);
        }
        return ok(answer);
    }

    /**
     * Multi-control groups (linkage.multi.control...): save (groupExpr: {id, groupName, groupType,
     * groupDetail: [{devId, dpId}]}) makes a group (id 0) or changes it, and answers it, each member
     * named by its device and data point (schemaMap); a save with fewer than two members ends the group
     * (answered as it was sent, no members). list (devId, dpId) answers {bindMaxValue, multiGroup,
     * parentRules}: the group that holds that switch (none when it is in no group), at most 10 members
     * (chosen here), no parent rules. enable/disable (multiControlId: the group's id) switch it, true.
     */
    private JSONObject multiControl(List<String> words, JSONObject post) {
        String verb = words.get(words.size() - 1);
        if (verb.equals("save")) {
            JSONObject expr = JSON.parseObject(post.getString("groupExpr"));
            long id = expr.getLongValue("id");
            JSONArray members = expr.getJSONArray("groupDetail");
            JSONObject group = new JSONObject(new LinkedHashMap<>());
            group.put("id", id == 0 ? ids.incrementAndGet() : id);
            group.put("multiControlId", group.get("id"));
            group.put("groupName", expr.getString("groupName"));
            group.put("groupType", expr.getIntValue("groupType"));
            group.put("enabled", true);
            JSONArray detail = new JSONArray();
            Map<String, JSONObject> devices = records.getOrDefault("device", new HashMap<>());
            for (int i = 0; members != null && i < members.size(); i++) {
                JSONObject member = members.getJSONObject(i);
                JSONObject device = devices.get(member.getString("devId"));
                JSONObject schema = device == null || device.getJSONObject("schemaMap") == null ? null
                        : device.getJSONObject("schemaMap").getJSONObject(member.getString("dpId"));
                JSONObject entry = new JSONObject(new LinkedHashMap<>());
                entry.put("multiControlId", ids.incrementAndGet());
                entry.put("devId", member.getString("devId"));
                entry.put("devName", device == null ? null : device.getString("name"));
                entry.put("dpId", member.getIntValue("dpId"));
                entry.put("dpName", schema == null ? null : schema.getString("name") != null ? schema.getString("name") : schema.getString("code"));
                entry.put("enabled", true);
                entry.put("status", 1);
                detail.add(entry);
            }
            group.put("groupDetail", detail);
            multiGroups.remove(group.getLongValue("id"));
            if (detail.size() > 1) {
                multiGroups.put(group.getLongValue("id"), group);
            }
            return ok(group);
        }
        if (verb.equals("enable") || verb.equals("disable")) {
            JSONObject group = multiGroups.get(post.getLongValue("multiControlId"));
            if (group == null) {
                return ok(false);
            }
            group.put("enabled", verb.equals("enable"));
            return ok(true);
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("bindMaxValue", 10);
        answer.put("parentRules", new JSONArray());
        for (JSONObject group : multiGroups.values()) {
            for (Object member : group.getJSONArray("groupDetail")) {
                JSONObject entry = (JSONObject) member;
                if (entry.getString("devId").equals(post.getString("devId")) && entry.getIntValue("dpId") == post.getIntValue("dpId")) {
                    answer.put("multiGroup", group);
                }
            }
        }
        return ok(answer);
    }

    /**
     * Sync control (device.sync.control.group.get/.update, devId): the devices a device may follow are
     * the others of its home (in the room asked, roomId, when one is), the one it follows marked
     * currentDev; no multi-control groups are kept (mcGroups empty); an update keeps followDevId (none
     * clears it).
     */
    private JSONObject syncControl(List<String> words, JSONObject post) {
        String devId = post.getString("devId");
        if (words.contains("update")) {
            if (post.getString("followDevId") == null) {
                followed.remove(devId);
            } else {
                followed.put(devId, post.getString("followDevId"));
            }
            return ok(true);
        }
        Map<String, JSONObject> devices = records.getOrDefault("device", new HashMap<>());
        JSONObject device = devices.get(devId);
        String roomId = post.getString("roomId");
        JSONArray list = new JSONArray();
        for (JSONObject other : devices.values()) {
            if (device == null || other.getString("devId").equals(devId)
                    || !String.valueOf(other.getString("gid")).equals(device.getString("gid"))
                    || (roomId != null && !"0".equals(roomId) && !roomId.equals(other.getString("roomId")))) {
                continue;
            }
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("devId", other.getString("devId"));
            info.put("name", other.getString("name"));
            info.put("iconUrl", other.getString("iconUrl"));
            info.put("productId", other.getString("productId"));
            info.put("currentDev", other.getString("devId").equals(followed.get(devId)));
            list.add(info);
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("deviceList", list);
        answer.put("mcGroups", new JSONArray());
        return ok(answer);
    }

    /** A device's data point ids (its schema's), comma-separated. */
    private static String dpIdsOf(JSONObject device) {
        JSONObject schema = device == null ? null : device.getJSONObject("schemaMap");
        return schema == null ? "" : String.join(",", schema.keySet());
    }

    /** Other calls keep their values under the API name less its verb, and give them back. */
    private JSONObject other(String api, List<String> words, JSONObject post) {
        List<String> stem = new ArrayList<>(words);
        String verb = stem.remove(stem.size() - 1);
        String key = String.join(".", stem);
        if (Arrays.asList("set", "save", "update", "add", "put", "upload", "report", "agree").contains(verb)) {
            values.put(key, post);
            return ok(true);
        }
        if (Arrays.asList("get", "query", "list", "info", "detail", "search").contains(verb)) {
            return ok(values.get(key));
        }
        if (Arrays.asList("delete", "remove").contains(verb)) {
            return ok(values.remove(key) != null);
        }
        if (verb.equals("parse")) {
            Object kept = values.get(key);
            if (kept instanceof JSONObject && post.getString("code") != null
                    && post.getString("code").equals(((JSONObject) kept).getString("code"))) {
                return ok(kept);
            }
            return error("QRCODE_NOT_RECOGNISED", "the code is not recognised");
        }
        return error("API_NOT_SUPPORTED", "the cloud stand-in has no answer for " + api);
    }

    /**
     * The AI stream's connection config for the signed-in account: the stream server (the native
     * stream layer's stand-in) takes the account's name and a credential for this connection.
     */
    private JSONObject aiStreamServer() {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("username", caller.getString("uid"));
        info.put("clientId", "app_" + caller.getString("uid"));
        info.put("credential", UUID.randomUUID().toString().replace("-", ""));
        JSONArray hosts = new JSONArray();
        hosts.add("127.0.0.1");
        info.put("hosts", hosts);
        info.put("expire", 3600);
        return ok(info);
    }

    /**
     * An agent's token for one stream session: the data the session sends (audio, text, image) and
     * gets back (text, audio), and its chat: the one asked for, else a new one.
     */
    private JSONObject agentToken(JSONObject post) {
        JSONObject asked = post.getJSONObject("extParams");
        JSONObject ext = new JSONObject(new LinkedHashMap<>());
        ext.put("chatId", asked != null && asked.getString("chatId") != null
                ? asked.getString("chatId") : String.valueOf(ids.incrementAndGet()));
        JSONObject biz = new JSONObject(new LinkedHashMap<>());
        biz.put("bizCode", 0);
        biz.put("sendData", JSON.parseArray("[\"audio\",\"text\",\"image\"]"));
        biz.put("revData", JSON.parseArray("[\"text\",\"audio\"]"));
        JSONObject token = new JSONObject(new LinkedHashMap<>());
        token.put("agentToken", UUID.randomUUID().toString().replace("-", ""));
        token.put("bizConfig", biz);
        token.put("extParams", ext);
        return ok(token);
    }

    /**
     * The console sets a product's AI agents (pid): {dropDownText, floatEnabled, floatProject, projectList}, each agent
     * {name, icon, link, miniProgramId ...}, what m.life.ai.product.info answers.
     */
    /** The console sets a data region's (regionCode) blocked and allowed domains, what thing.m.client.domain.compliance.get answers. */
    public synchronized void setComplianceDomains(String regionCode, String[] blockList, String[] allowList) {
        complianceDomains.put(regionCode, new String[][] {blockList.clone(), allowList.clone()});
    }

    public synchronized void setProductAiInfo(String pid, JSONObject info) {
        productAiInfo.put(pid, new JSONObject(new LinkedHashMap<>(info)));
    }

    /** The cloud's console opens the assistant for an account (its AI config answers open). */
    public synchronized void openAssistant(String account) {
        assistantOpen.add(account);
    }

    /**
     * The assistant made its recommendation for a home (gid): {homepageGreeting, action: [{actionId,
     * actionName, actionCode, actionIcon, param}], quickCardNum, ...}, what m.life.app.ai.reco.action answers.
     */
    public synchronized void addAIRecommendation(String gid, JSONObject recommendation) {
        aiRecommendations.put(gid, new JSONObject(new LinkedHashMap<>(recommendation)));
    }

    /**
     * The assistant made a podcast for an account ({podcastId, trackName, generateTime, duration,
     * albumCoverUrl, instanceId}): it is kept first in the account's list.
     */
    public synchronized void addPodcast(String account, JSONObject podcast) {
        podcasts.computeIfAbsent(account, k -> new ArrayList<>()).add(0, new JSONObject(new LinkedHashMap<>(podcast)));
    }

    /**
     * One of the account's podcasts: its detail (ready to play, state 4, not expired unless it says so) or its
     * resources ({playAudioId, offset, expirationTime, generateTime, audioFiles: its audio files as added}); null when
     * the account's list has no such podcast.
     */
    private JSONObject podcast(String account, String podcastId, boolean detail) {
        for (JSONObject kept : podcasts.getOrDefault(account, new ArrayList<>())) {
            if (!kept.getString("podcastId").equals(podcastId)) {
                continue;
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            if (detail) {
                answer.putAll(kept);
                answer.remove("audioFiles");
                answer.remove("playAudioId");
                answer.remove("offset");
                answer.putIfAbsent("state", 4);
                answer.putIfAbsent("expireState", 0);
                return ok(answer);
            }
            JSONArray files = kept.getJSONArray("audioFiles");
            answer.put("playAudioId", kept.getString("playAudioId") == null ? "" : kept.getString("playAudioId"));
            answer.put("offset", kept.getLongValue("offset"));
            answer.put("expirationTime", 0);
            answer.put("generateTime", kept.getLongValue("generateTime"));
            answer.put("audioFiles", files == null ? new JSONArray() : files);
            return ok(answer);
        }
        return null;
    }

    /** One of the account's listed podcasts as kept, or null. */
    private JSONObject keptPodcast(String account, String podcastId) {
        for (JSONObject kept : podcasts.getOrDefault(account, new ArrayList<>())) {
            if (kept.getString("podcastId").equals(podcastId)) {
                return kept;
            }
        }
        return null;
    }

    /**
     * A listed podcast's tasks: a regeneration (regenerate, with its type) makes it again at once, as the stand-in
     * has no generator (ready, state 4, not expired, made now) and answers {podcastId, instanceId, taskId, timeout};
     * its result (regenerate.result with that taskId) is state 1 (done). A play progress (play.progress.update,
     * audioId and offset) is kept on the podcast, and its resource list then plays on from there.
     */
    private JSONObject podcastTask(String api, JSONObject kept, JSONObject post) {
        if (api.endsWith("result")) {
            String podcastId = regenerations.get(post.getString("taskId"));
            if (podcastId == null || !podcastId.equals(post.getString("podcastId"))) {
                return error("PODCAST_TASK_NOT_FOUND", "no such regeneration of this podcast");
            }
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("state", 1);
            return ok(result);
        }
        if (kept == null) {
            return error("13890013", "podcast not found");
        }
        if (api.endsWith("update")) {
            kept.put("playAudioId", post.getString("audioId"));
            kept.put("offset", post.getLongValue("offset"));
            return ok(true);
        }
        kept.put("state", 4);
        kept.put("expireState", 0);
        kept.put("generateTime", callTime);
        String taskId = UUID.randomUUID().toString().replace("-", "");
        regenerations.put(taskId, kept.getString("podcastId"));
        JSONObject task = new JSONObject(new LinkedHashMap<>());
        task.put("podcastId", kept.getString("podcastId"));
        task.put("instanceId", kept.getString("instanceId"));
        task.put("taskId", taskId);
        task.put("timeout", 60000L);
        return ok(task);
    }

    /** A page of the account's podcasts (pages count from 1): {pageNo, pageSize, total, list}. */
    private JSONObject podcastPage(String account, Integer pageNo, Integer pageSize) {
        List<JSONObject> all = podcasts.getOrDefault(account, new ArrayList<>());
        int no = pageNo == null || pageNo < 1 ? 1 : pageNo;
        int size = pageSize == null || pageSize < 1 ? all.size() : pageSize;
        int from = Math.min(all.size(), (no - 1) * size);
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("pageNo", no);
        page.put("pageSize", size);
        page.put("total", all.size());
        page.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        return ok(page);
    }

    /** The cloud's console publishes a home's app components of a kind (such as usercenter). */
    /** The app's third-party services, as the cloud's console publishes them. */
    public synchronized void publishIntegrations(JSONArray published) {
        integrations = published;
    }

    /**
     * A device's SIM card (its ICCID, its holder's real-name state and its data plan {flowOut, used,
     * surplus, ...}), as the cloud's console publishes it: what dev.authInfo.get and simcenter.card.info answer.
     */
    public synchronized void publishSimCard(String devId, String iccid, boolean needAuth, String authUrl, JSONObject flow) {
        JSONObject authVo = new JSONObject(new LinkedHashMap<>());
        authVo.put("needAuth", needAuth);
        authVo.put("authUrl", authUrl);
        JSONObject card = new JSONObject(new LinkedHashMap<>());
        card.put("iccid", iccid);
        card.put("authVo", authVo);
        card.put("flow", flow);
        simCards.put(devId, card);
    }

    /** The value-added services' domains of a business code ([{key, appDomain}]), as the console publishes them. */
    public synchronized void publishAppDomains(String bizCode, JSONArray domains) {
        appDomains.put(bizCode, domains);
    }

    /** A product's mall goods on a site ({access, jumpUrl}), as the cloud's console publishes them. */
    public synchronized void publishRecommendGoods(String site, String productId, JSONObject goods) {
        recommendGoods.put(site + "/" + productId, goods);
    }

    /** A product's panel texts ({key: {lang: text}}), as the cloud's console publishes them. */
    public synchronized void publishI18n(String productId, JSONObject texts) {
        panelTexts.put(productId, texts);
    }

    /** A product's instructions ({visible, url}), as the cloud's console publishes them. */
    public synchronized void publishInstruction(String productId, JSONObject instruction) {
        instructions.put(productId, instruction);
    }

    /** The third-party controls, as the cloud's console publishes them. */
    public synchronized void publishThirdControls(JSONArray controls) {
        thirdControls = controls;
    }

    /** The app's common values (e.g. galaxy_info_url), as the cloud's console publishes them. */
    public synchronized void publishAppCommon(JSONObject values) {
        appCommon = values;
    }

    /** A device's (or group's) data point capabilities, as the cloud's console publishes them. */
    public synchronized void publishDpCapabilities(String bizId, JSONArray capabilities) {
        dpCapabilities.put(bizId, capabilities);
    }

    /**
     * A home's value-added services ({onlyVoice, appServiceList: [{serviceName, serviceIcon, pageLink,
     * widgetUrl}]}), as the cloud's console publishes them: what cvas.service.config.get answers for it.
     */
    public synchronized void publishServiceConfig(long homeId, JSONObject config) {
        serviceConfigs.put(String.valueOf(homeId), config);
    }

    /** The camera protection navs of a scene ({type, route, imgUrl, showWidthIcon, widthIconUrl}), as the cloud's console publishes them. */
    public synchronized void publishProtectScenes(String scene, JSONArray published) {
        protectScenes.put(scene, published);
    }

    /** A home's energy management panel's product ({id, uiInfo {type, ui}, i18nTime}), as the cloud's console publishes it. */
    public synchronized void publishEnergyProduct(long homeId, JSONObject product) {
        energyProducts.put(String.valueOf(homeId), product);
    }

    /** A home's security banners ({id, imgUrl, linkType, relatedLink, weight}), as the cloud's console publishes them. */
    public synchronized void publishHomeBanners(long homeId, JSONArray published) {
        homeBanners.put(String.valueOf(homeId), published);
    }

    /**
     * A home's security service offers ({title, desc, categoryCode, thirdEcommodityList: [{ecommodityCode,
     * ecommodityName, categoryCode, cover, coverDesc, version}]}), as the cloud's console publishes them: what
     * security.basic.service.config.get answers for it.
     */
    public synchronized void publishSecurityServiceOffers(long homeId, JSONObject offers) {
        securityServiceOffers.put(String.valueOf(homeId), offers);
    }

    /**
     * An AI model file the console publishes for a file type (fileType): its entry (version, isSelect...)
     * is listed by m.ipc.on.app.ai.file.list.get, and its file is served from this server's storage,
     * at the entry's fileUrl.
     */
    public synchronized void publishAiModel(String fileType, JSONObject model, String fileName, byte[] file) {
        String token = UUID.randomUUID().toString().replace("-", "");
        stored.put(token, file);
        model.put("fileUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + token + "/" + fileName);
        aiModels.computeIfAbsent(fileType, k -> new JSONArray()).add(model);
    }

    /**
     * The app's icon font as the console publishes it, kept as other calls' values: its version
     * (thing.m.app.iconfont.version.get) and its data (thing.m.app.iconfont.get): the font file, served
     * from this server's storage, its size and MD5, and each icon name's glyph ({name: hex code point}).
     */
    public synchronized void publishIconFont(String version, byte[] ttf, JSONObject iconNames) throws java.security.NoSuchAlgorithmException {
        String token = UUID.randomUUID().toString().replace("-", "");
        stored.put(token, ttf);
        JSONObject font = new JSONObject(new LinkedHashMap<>());
        font.put("ttf", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + token + "/iconfont.ttf");
        font.put("ttfFileSize", ttf.length);
        font.put("ttfFileMd5", String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(ttf))));
        font.put("iconname", iconNames.toJSONString());
        values.put("thing.m.app.iconfont", font);
        values.put("thing.m.app.iconfont.version", version);
    }

    /**
     * The icon catalogue of devices and groups (thing.m.device.icon.list): categories {name, icons}, each with its
     * icons' addresses, as the cloud's console publishes them. A device's or group's icon is then set by
     * thing.m.device.icon.update (devId, iconUrl) or thing.m.group.icon.update (groupId, iconUrl), as a record's update.
     */
    public synchronized void publishDeviceIcons(JSONArray published) {
        deviceIcons = published;
    }

    /**
     * A file of the time album's configuration that the console publishes for a type (the video editing page's
     * effect models, "model", and overlay audio, "music"; names chosen): its entry ({fileName, version, select})
     * is listed by m.ipc.time.album.config.file.list (type), and its file served at the entry's fileUrl.
     */
    public synchronized void publishTimeAlbumFile(String type, JSONObject entry, String fileName, byte[] file) {
        publishAiModel("timeAlbum/" + type, entry, fileName, file);
    }

    /**
     * The account's security service (dealer) code (thing.m.security.*, names chosen): dealer.bind keeps the sent code,
     * code.base.check answers it ({code, isBind}), top.dealer.check whether it is a top dealer's ({isTop}: one that
     * bindTopDealerCode made), dealer.exchange.check whether a bound code may be changed (one of no top dealer),
     * dealer.exchange puts the sent code in the place of such a code (refused for none or a top dealer's), dealer.unbind
 * drops the bound code when it is the one sent, and dealer.bind.skip is answered true.
     */
    private JSONObject dealerCode(String account, String api, JSONObject post) {
        JSONObject bound = dealerCodes.get(account);
        switch (api) {
            case "thing.m.security.dealer.bind":
                JSONObject code = new JSONObject(new LinkedHashMap<>());
                code.put("code", post.getString("code"));
                code.put("isBind", true);
                code.put("isTop", false);
                dealerCodes.put(account, code);
                return ok(true);
            case "thing.m.security.code.base.check":
                return ok(bound != null ? bound : new JSONObject());
            case "thing.m.security.top.dealer.check":
                JSONObject top = new JSONObject();
                top.put("isTop", bound != null && bound.getBooleanValue("isTop"));
                return ok(top);
            case "thing.m.security.dealer.exchange.check":
                return ok(bound != null && !bound.getBooleanValue("isTop"));
            case "thing.m.security.dealer.unbind":
                if (bound == null || !bound.getString("code").equals(post.getString("code"))) {
                    return error("DEALER_CODE_NOT_BOUND", "the code " + post.getString("code") + " is not bound");
                }
                dealerCodes.remove(account);
                return ok(true);
            case "thing.m.security.dealer.bind.skip":
                return ok(true);
            case "thing.m.security.dealer.exchange":
                if (bound == null || bound.getBooleanValue("isTop")) {
                    return error("DEALER_CODE_NOT_EXCHANGEABLE", "no code of a dealer to change");
                }
                bound.put("code", post.getString("code"));
                return ok(new JSONObject());
            default:
                return error("API_NOT_SUPPORTED", api + " is not kept by the stand-in");
        }
    }

    /**
     * A home's alarm monitoring centre (thing.m.security.*, names chosen): mc.codeword.save keeps the codeword's user
     * under its mcType; mc.setting.step.get answers the type's steps ({completed, step}: the codeword step,
     * servicesField Codeword, edited once saved, its value the user's name); monitor.switch.save keeps the switch
     * (state 2 on, 0 off) and monitor.service.state.get answers it ({state}); password.save keeps the home's security
     * password of a type (as the app sends it, encrypted) and password.get answers it.
     */
    private JSONObject monitoringCentre(String gid, String api, JSONObject post) {
        JSONObject centre = monitoringCentres.computeIfAbsent(gid, k -> new JSONObject());
        switch (api) {
            case "thing.m.security.mc.codeword.save":
                centre.put("codeword" + post.getString("mcType"), post.getString("userName"));
                return ok(true);
            case "thing.m.security.mc.setting.step.get":
                String user = centre.getString("codeword" + post.getString("mcType"));
                JSONObject step = new JSONObject(new LinkedHashMap<>());
                step.put("servicesField", "Codeword");
                step.put("value", user);
                step.put("edited", user != null);
                JSONObject steps = new JSONObject(new LinkedHashMap<>());
                steps.put("completed", user != null);
                steps.put("step", new JSONArray(Collections.singletonList(step)));
                return ok(steps);
            case "thing.m.security.password.save":
                centre.put("password" + post.getString("type"), post.getString("password"));
                return ok(true);
            case "thing.m.security.password.get":
                return ok(centre.getString("password" + post.getString("type")));
            case "thing.m.security.monitor.switch.save":
                centre.put("state", post.getIntValue("state"));
                return ok(true);
            case "thing.m.security.monitor.service.state.get":
                JSONObject state = new JSONObject();
                state.put("state", centre.getIntValue("state"));
                return ok(state);
            default:
                return error("API_NOT_SUPPORTED", api + " is not kept by the stand-in");
        }
    }

    /**
     * A home's video hosting service (thing.m.security.*): service.hosting.get answers the package that the console
     * sold the home (publishHostingService; none: nothing in it), with the cameras and sensors it hosts now;
     * home.device.list answers the home's devices ({cameraList, sensorList}: a camera is a device of category sp, a
     * sensor any other), each with state 1 when hosted; hosting.device.list answers the hosted ones;
     * hosting.device.set (deviceList, [{deviceId, state, type}]) hosts those of state 1 and stops hosting those of 0.
     */
    private JSONObject hosting(String gid, String api, JSONObject post) {
        if (gid == null) {
            return error("RECORD_NOT_FOUND", "no home");
        }
        JSONObject service = hostingServices.computeIfAbsent(gid, k -> new JSONObject(new LinkedHashMap<>()));
        Set<String> hosted = hostedDevices.computeIfAbsent(gid, k -> new LinkedHashSet<>());
        if (api.equals("thing.m.security.hosting.device.set")) {
            JSONArray changes = JSON.parseArray(post.getString("deviceList"));
            for (int i = 0; i < changes.size(); i++) {
                JSONObject change = changes.getJSONObject(i);
                if (change.getIntValue("state") == 1) {
                    hosted.add(change.getString("deviceId"));
                } else {
                    hosted.remove(change.getString("deviceId"));
                }
            }
            return ok(true);
        }
        JSONArray cameras = new JSONArray();
        JSONArray sensors = new JSONArray();
        for (JSONObject device : records.computeIfAbsent("device", k -> new LinkedHashMap<>()).values()) {
            if (!gid.equals(device.getString("gid"))) {
                continue;
            }
            boolean camera = "sp".equals(device.getString("category"));
            JSONObject bean = new JSONObject(new LinkedHashMap<>());
            bean.put("deviceId", device.getString("devId"));
            bean.put("name", device.getString("name"));
            bean.put("icon", device.getString("iconUrl"));
            bean.put("isOnline", device.getBooleanValue("isOnline"));
            bean.put("state", hosted.contains(device.getString("devId")) ? 1 : 0);
            bean.put("type", camera ? 1 : 2);
            if (api.equals("thing.m.security.home.device.list") || bean.getIntValue("state") == 1) {
                (camera ? cameras : sensors).add(bean);
            }
        }
        if (api.equals("thing.m.security.service.hosting.get")) {
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("cameraCount", service.getIntValue("cameraCount"));
            answer.put("cameraUsed", countHosted(cameras));
            answer.put("sensorCount", service.getIntValue("sensorCount"));
            answer.put("sensorUsed", countHosted(sensors));
            answer.put("endTime", service.getLongValue("endTime"));
            return ok(answer);
        }
        JSONObject lists = new JSONObject(new LinkedHashMap<>());
        lists.put("cameraList", cameras);
        lists.put("sensorList", sensors);
        return ok(lists);
    }

    /**
     * A home's sensors and the cameras linked to each (thing.m.security.service.sensor.*): sensor.link (deviceId,
     * actionInfos [{entityId, type, order}]) links those cameras to the sensor under its rule; sensor.camera.list
     * answers the sensor with its linked cameras (actionInfos); sensor.camera.update (cameraInfos, a JSON array of
     * {ruleId, entityId, type, order}) sets the order of each named camera within its rule.
     */
    private JSONObject sensorCameras(String gid, String api, JSONObject post) {
        if (gid == null) {
            return error("RECORD_NOT_FOUND", "no home");
        }
        Map<String, JSONObject> sensors = linkedSensors.computeIfAbsent(gid, k -> new LinkedHashMap<>());
        if (api.endsWith("sensor.link")) {
            String deviceId = post.getString("deviceId");
            String ruleId = "rule-" + gid + "-" + deviceId;
            JSONArray actions = JSON.parseArray(String.valueOf(post.get("actionInfos")));
            for (int i = 0; i < actions.size(); i++) {
                actions.getJSONObject(i).put("ruleId", ruleId);
            }
            JSONObject sensor = new JSONObject(new LinkedHashMap<>());
            sensor.put("deviceId", deviceId);
            sensor.put("ownerId", gid);
            sensor.put("ruleId", ruleId);
            sensor.put("actionInfos", actions);
            sensors.put(deviceId, sensor);
            return ok(ruleId);
        }
        if (api.endsWith("camera.list")) {
            JSONObject sensor = sensors.get(post.getString("deviceId"));
            if (sensor == null) {
                sensor = new JSONObject(new LinkedHashMap<>());
                sensor.put("deviceId", post.getString("deviceId"));
                sensor.put("actionInfos", new JSONArray());
            }
            return ok(sensor);
        }
        JSONArray changes = JSON.parseArray(post.getString("cameraInfos"));
        for (int i = 0; i < changes.size(); i++) {
            JSONObject change = changes.getJSONObject(i);
            for (JSONObject sensor : sensors.values()) {
                if (!change.getString("ruleId").equals(sensor.getString("ruleId"))) {
                    continue;
                }
                JSONArray actions = sensor.getJSONArray("actionInfos");
                for (int j = 0; j < actions.size(); j++) {
                    if (change.getString("entityId").equals(actions.getJSONObject(j).getString("entityId"))) {
                        actions.getJSONObject(j).put("order", change.getIntValue("order"));
                    }
                }
            }
        }
        return ok(true);
    }

    private static int countHosted(JSONArray devices) {
        int count = 0;
        for (int i = 0; i < devices.size(); i++) {
            count += devices.getJSONObject(i).getIntValue("state");
        }
        return count;
    }

    /** The video hosting package that the cloud's console sells a home: how many cameras and sensors it hosts. */
    public synchronized void publishHostingService(long gid, int cameraCount, int sensorCount) {
        JSONObject service = new JSONObject(new LinkedHashMap<>());
        service.put("cameraCount", cameraCount);
        service.put("sensorCount", sensorCount);
        service.put("endTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        hostingServices.put(String.valueOf(gid), service);
    }

    /** A top dealer's code bound to the account (its e-mail), as the cloud's console binds it. */
    public synchronized void bindTopDealerCode(String account, String code) {
        JSONObject bound = new JSONObject(new LinkedHashMap<>());
        bound.put("code", code);
        bound.put("isBind", true);
        bound.put("isTop", true);
        dealerCodes.put(account, bound);
    }

    /**
     * A language pack the console publishes for the app's language bucket (bucket): its terms (a JSON object of
     * language key to entry name and text) are served from this server's storage; tuya.m.language.update with
     * that bucket answers their fileUrl and the bucket to keep (newBucket).
     */
    public synchronized void publishLanguagePack(String bucket, String newBucket, byte[] terms) {
        String token = UUID.randomUUID().toString().replace("-", "");
        stored.put(token, terms);
        JSONObject pack = new JSONObject();
        pack.put("fileUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + token + "/terms.json");
        pack.put("languageBucket", newBucket);
        languagePacks.put(bucket, pack);
    }

    /** The icons a light group may take ({url, cloudKey, isDefault}), as the cloud's console publishes them. */
    public synchronized void publishGroupIcons(JSONArray published) {
        groupIcons = published;
    }

    /**
     * A light group (m.light.group.*): create makes an empty group of the home (gid) in its room, answered
     * with its id (id and groupId); device.add/.remove put a device (devId) in the group's devIds or take it
     * out, refused for a device or group that does not exist or a device of another home; publish marks the
     * group published; dismiss takes it away, answering its id and devIds; icon.list the published icons.
     */
    private JSONObject lightGroup(List<String> words, String gid, JSONObject post) {
        if (words.contains("icon")) {
            return ok(groupIcons);
        }
        Map<String, JSONObject> groups = records.computeIfAbsent("group", k -> new LinkedHashMap<>());
        if (words.contains("create")) {
            if (gid == null || !records.getOrDefault("home", new HashMap<>()).containsKey(gid)) {
                return error("RECORD_NOT_FOUND", "home " + gid + " does not exist");
            }
            String id = String.valueOf(ids.incrementAndGet());
            JSONObject group = new JSONObject(new LinkedHashMap<>(post));
            group.put("id", idValue(id));
            group.put("groupId", idValue(id));
            group.put("gid", gid);
            group.put("devIds", new JSONArray());
            groups.put(id, group);
            return ok(group);
        }
        JSONObject group = groups.get(post.getString("groupId"));
        if (group == null) {
            return error("RECORD_NOT_FOUND", "group " + post.getString("groupId") + " does not exist");
        }
        if (words.contains("device")) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("devId"));
            if (device == null || !group.getString("gid").equals(device.getString("gid"))) {
                return error("RECORD_NOT_FOUND", "device " + post.getString("devId") + " is not in the group's home");
            }
            JSONArray devIds = group.getJSONArray("devIds");
            devIds.remove(post.getString("devId"));
            if (words.contains("add")) {
                devIds.add(post.getString("devId"));
            }
            return ok(true);
        }
        if (words.contains("name")) {
            group.put("name", post.getString("name"));
            return ok(true);
        }
        if (words.contains("publish")) {
            group.put("published", true);
            return ok(true);
        }
        if (words.contains("dismiss")) {
            groups.remove(post.getString("groupId"));
            JSONObject removed = new JSONObject(new LinkedHashMap<>());
            removed.put("groupId", group.get("groupId"));
            removed.put("devIds", group.getJSONArray("devIds"));
            return ok(removed);
        }
        return error("API_NOT_FOUND", "no light group call " + String.join(".", words));
    }

    /**
     * A light home's move of devices (bizType 6) and groups (5) from one room to another
     * (m.light.room.belonging.relation.save): each one named, held in sourceRoomId, goes to targetRoomId;
     * refused, with nothing moved, for one that does not exist or is not in the source room. Answers each
     * moved one's bizId, bizType and its place in the target room (displayOrder).
     */
    private JSONObject lightRoomMove(JSONObject post) {
        JSONArray infos = post.getJSONArray("roomBelongingInfo");
        List<JSONObject> moving = new ArrayList<>();
        for (int i = 0; infos != null && i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            JSONObject item = records.getOrDefault(info.getIntValue("bizType") == 5 ? "group" : "device", new HashMap<>())
                    .get(info.getString("bizId"));
            if (item == null || !post.getString("sourceRoomId").equals(item.getString("roomId"))) {
                return error("RECORD_NOT_FOUND", info.getString("bizId") + " is not in room " + post.getString("sourceRoomId"));
            }
            moving.add(item);
        }
        JSONArray moved = new JSONArray();
        for (int i = 0; i < moving.size(); i++) {
            moving.get(i).put("roomId", idValue(post.getString("targetRoomId")));
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            answer.put("bizId", infos.getJSONObject(i).getString("bizId"));
            answer.put("bizType", infos.getJSONObject(i).getIntValue("bizType"));
            answer.put("displayOrder", i);
            moved.add(answer);
        }
        return ok(moved);
    }

    /** The cloud's console publishes a room's space panel ({spaceId, spacePanelInfo, spacePanelRuleInfo}). */
    public synchronized void publishSpacePanel(long roomId, JSONObject panel) {
        spacePanels.put(String.valueOf(roomId), panel);
    }

    /** A room's space panel, as it now stands. */
    public synchronized JSONObject spacePanel(long roomId) {
        return spacePanels.get(String.valueOf(roomId));
    }

    /** The cloud's console publishes a cloud project that accounts may authorise. */
    public synchronized void publishCloudProject(String cappId, String name) {
        JSONObject project = new JSONObject(new LinkedHashMap<>());
        project.put("cappId", cappId);
        project.put("name", name);
        cloudProjects.add(project);
        cloudProjectUsers.put(cappId, new HashSet<>());
    }

    /** The accounts (their uid) bound to a published cloud project. */
    public synchronized Set<String> cloudProjectUsers(String cappId) {
        return new HashSet<>(cloudProjectUsers.getOrDefault(cappId, Collections.emptySet()));
    }

    /** The cloud's console publishes the scene recommendations' sections ({title, recommendList}). */
    public synchronized void publishRecommendSections(JSONArray published) {
        recommendSections = published;
    }

    /** The cloud's console publishes the light room's device tabs ({tabOrder, supportCategories, deviceStartDisplayOrder}). */
    public synchronized void publishLightDeviceTabs(JSONArray published) {
        lightDeviceTabs = published;
    }

    /** The cloud's console publishes the scenes' cover colours and icons ({coverColors, coverIconList}). */
    public synchronized void publishSceneStyle(JSONObject published) {
        sceneStyle = published;
    }

    /** A published recommendation by its id, with its name (its template's) and what its console gave. */
    private JSONObject recommendedScene(String id) {
        for (int i = 0; i < recommendSections.size(); i++) {
            JSONArray all = recommendSections.getJSONObject(i).getJSONArray("recommendList");
            for (int j = 0; all != null && j < all.size(); j++) {
                JSONObject scene = all.getJSONObject(j);
                if (scene.getString("id").equals(id)) {
                    JSONObject detail = new JSONObject(new LinkedHashMap<>(scene));
                    detail.putIfAbsent("name", scene.getString("templateName"));
                    return detail;
                }
            }
        }
        return null;
    }

    private JSONObject recommendSections(Integer ruleGenre, Integer quantity) {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < recommendSections.size(); i++) {
            JSONObject section = recommendSections.getJSONObject(i);
            JSONArray scenes = new JSONArray();
            JSONArray all = section.getJSONArray("recommendList");
            for (int j = 0; all != null && j < all.size(); j++) {
                JSONObject scene = all.getJSONObject(j);
                if ((ruleGenre == null || ruleGenre.equals(scene.getInteger("ruleGenre")))
                        && (quantity == null || scenes.size() < quantity)) {
                    scenes.add(scene);
                }
            }
            if (!scenes.isEmpty()) {
                JSONObject kept = new JSONObject(new LinkedHashMap<>(section));
                kept.put("recommendList", scenes);
                answer.add(kept);
            }
        }
        return ok(answer);
    }

    /** The cloud's console publishes the suggested rooms ({name, sel}) for a source (1 a new family, 2 a new room). */
    public synchronized void publishRoomSuggestions(int source, JSONArray published) {
        roomSuggestions.put(String.valueOf(source), published);
    }

    /** A device pairs an accessory (fitting: key, mac, name ...), as the device itself would report it. */
    public synchronized void addFitting(String devId, JSONObject fitting) {
        fittings.computeIfAbsent(devId, k -> new ArrayList<>()).add(fitting);
    }

    /** How many accessories a device has. */
    public synchronized int fittingsOf(String devId) {
        return fittings.getOrDefault(devId, new ArrayList<>()).size();
    }

    /**
     * A device's accessories (device.fittings.list with its devId); single.delete (devId, key) takes
     * the one with that key (or accessory device id) off the device.
     */
    private JSONObject fittings(boolean list, JSONObject post) {
        List<JSONObject> kept = fittings.getOrDefault(post.getString("devId"), new ArrayList<>());
        if (list) {
            return ok(new JSONArray(new ArrayList<>(kept)));
        }
        String key = post.getString("key");
        return ok(kept.removeIf(f -> key != null && (key.equals(f.getString("key")) || key.equals(f.getString("devId")))));
    }

    /** A device's owner shares it with an account (by its name): it shows among the account's shared devices. */
    public synchronized void shareDevice(String devId, String account) {
        addShare(null, devId, accounts.get(account));
    }

    private JSONObject addShare(String owner, String devId, JSONObject account) {
        received.computeIfAbsent(account.getString("uid"), k -> new ArrayList<>()).add(devId);
        JSONObject share = new JSONObject(new LinkedHashMap<>());
        share.put("id", ids.incrementAndGet());
        share.put("resId", devId);
        share.put("owner", owner);
        share.put("uid", account.getString("uid"));
        share.put("shareMode", 0);
        share.put("endTime", 0);
        shares.add(share);
        return share;
    }

    private JSONObject accountOf(String uid) {
        for (JSONObject account : accounts.values()) {
            if (account.getString("uid").equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Sharing a device out (thing.m.sharing.res.* and sharing.contact.list): the users a device is
     * shared with, a page at a time; how many more it takes (-1: no limit, unless its record holds a
     * shareLimit); adding an account (to a group of the home with resType 2) (by its name, or its uid's number as memberId); a share's time;
     * removing a share (its id, or all the caller's shares with a memberId); the accounts the caller
     * shared with before. An added share is among the account's received devices.
     */
    private JSONObject shareOut(List<String> words, JSONObject caller, JSONObject post) {
        String resId = post.getString("resId");
        if (words.contains("contact")) {
            List<String> removed = removedContacts.computeIfAbsent(caller.getString("uid"), k -> new ArrayList<>());
            if (words.contains("remove")) {
                removed.add(post.getString("uid"));
                return ok(true);
            }
            JSONArray contacts = new JSONArray();
            List<String> seen = new ArrayList<>(removed);
            for (JSONObject share : shares) {
                if (caller.getString("uid").equals(share.getString("owner")) && !seen.contains(share.getString("uid"))) {
                    seen.add(share.getString("uid"));
                    contacts.add(sharedUser(share, accountOf(share.getString("uid"))));
                }
            }
            JSONObject page = new JSONObject(new LinkedHashMap<>());
            page.put("list", contacts);
            return ok(page);
        }
        if (words.contains("list")) {
            List<JSONObject> of = new ArrayList<>();
            for (JSONObject share : shares) {
                if (share.getString("resId").equals(resId)) {
                    of.add(share);
                }
            }
            int size = post.getIntValue("pageSize") > 0 ? post.getIntValue("pageSize") : 20;
            int from = Math.max(post.getIntValue("page") - 1, 0) * size;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + size, of.size()); i++) {
                list.add(sharedUser(of.get(i), accountOf(of.get(i).getString("uid"))));
            }
            JSONObject page = new JSONObject(new LinkedHashMap<>());
            page.put("list", list);
            page.put("total", of.size());
            page.put("pageSize", size);
            return ok(page);
        }
        JSONObject device = resId == null ? null : records.getOrDefault("device", new HashMap<>()).get(resId);
        if (words.contains("remain") && words.contains("count")) {
            if (device == null) {
                return error("RECORD_NOT_FOUND", "device " + resId + " does not exist");
            }
            if (!device.containsKey("shareLimit")) {
                return ok(-1L);
            }
            long used = shares.stream().filter(share -> resId.equals(share.getString("resId"))).count();
            return ok(Math.max(device.getLongValue("shareLimit") - used, 0L));
        }
        if (words.contains("add")) {
            boolean group = post.getIntValue("resType") == 2;
            if (group) {
                device = records.getOrDefault("group", new HashMap<>()).get(resId);
                if (device == null) {
                    return error("RECORD_NOT_FOUND", "group " + resId + " does not exist");
                }
            } else if (device == null || device.getIntValue("shareType") <= 0) {
                return error("DEVICE_NOT_SHAREABLE", "device " + resId + " can't be shared");
            }
            JSONObject account = post.getString("userAccount") != null ? accounts.get(post.getString("userAccount"))
                    : accountOf("u" + post.getLongValue("memberId"));
            if (account == null) {
                return error("USER_NOT_EXISTS", "no such account");
            }
            if (account.getString("uid").equals(caller.getString("uid"))) {
                return error("SHARE_TO_SELF", "a device can't be shared with its own account");
            }
            for (JSONObject share : shares) {
                if (share.getString("resId").equals(resId) && share.getString("uid").equals(account.getString("uid"))) {
                    return error("SHARE_EXISTS", "the device is already shared with this account");
                }
            }
            JSONObject share = addShare(caller.getString("uid"), resId, account);
            if (group) {
                received.get(account.getString("uid")).remove(resId);
            }
            JSONObject user = new JSONObject(new LinkedHashMap<>());
            user.put("memeberId", share.getLongValue("id"));
            user.put("homeId", device.getLongValue("gid"));
            user.put("userName", account.getString("username"));
            user.put("mobile", account.getString("mobile"));
            return ok(user);
        }
        if (words.contains("time") && words.contains("update")) {
            for (JSONObject share : shares) {
                if (share.getLongValue("id") == post.getLongValue("id")) {
                    share.put("shareMode", post.getIntValue("shareMode"));
                    share.put("endTime", post.getLongValue("endTime"));
                    return ok(true);
                }
            }
            return error("RECORD_NOT_FOUND", "no share " + post.getLongValue("id"));
        }
        if (words.contains("remove")) {
            boolean removed = false;
            for (JSONObject share : new ArrayList<>(shares)) {
                boolean match = post.containsKey("id") ? share.getLongValue("id") == post.getLongValue("id")
                        : share.getString("uid").equals("u" + post.getLongValue("memberId"))
                        && caller.getString("uid").equals(share.getString("owner"));
                if (match) {
                    shares.remove(share);
                    received.getOrDefault(share.getString("uid"), new ArrayList<>()).remove(share.getString("resId"));
                    removed = true;
                }
            }
            return removed ? ok(true) : error("RECORD_NOT_FOUND", "no such share");
        }
        return error("NOT_SUPPORTED", "unknown sharing call");
    }

    /**
     * Share links (thing.m.sharing.link.*): the owner of a shareable device makes one (create: a new
     * code, the link, whose route is share_link with the code, and the text sent); the account that
     * opens it reads it (parse: a device share's action with the code; info: the device, its name and
     * the sharer's nickname) and accepts it (accept: the device is shared with that account).
     */
    private JSONObject shareLinks(List<String> words, JSONObject caller, JSONObject post) {
        if (words.contains("create")) {
            JSONObject device = records.getOrDefault("device", new HashMap<>()).get(post.getString("resId"));
            if (device == null || device.getIntValue("shareType") <= 0) {
                return error("DEVICE_NOT_SHAREABLE", "device " + post.getString("resId") + " can't be shared");
            }
            JSONObject link = new JSONObject(new LinkedHashMap<>());
            link.put("code", "L" + ids.incrementAndGet());
            link.put("resId", post.getString("resId"));
            link.put("owner", caller.getString("uid"));
            links.put(link.getString("code"), link);
            String url = "https://app.applink.share.example/share?link=fenrira%3A%2F%2Fshare_link%3Fcode%3D"
                    + link.getString("code");
            JSONObject made = new JSONObject(new LinkedHashMap<>());
            made.put("code", link.getString("code"));
            made.put("shortUrl", url);
            made.put("content", device.getString("name") + ": " + url);
            return ok(made);
        }
        JSONObject link = links.get(post.getString("code"));
        JSONObject device = link == null ? null : records.getOrDefault("device", new HashMap<>()).get(link.getString("resId"));
        if (device == null) {
            return error("RECORD_NOT_FOUND", "no share link " + post.getString("code"));
        }
        if (words.contains("parse")) {
            JSONObject scan = new JSONObject(new LinkedHashMap<>());
            scan.put("actionName", "APP_DEVICE_SHARE");
            scan.put("code", link.getString("code"));
            return ok(scan);
        }
        if (words.contains("info")) {
            JSONObject owner = accountOf(link.getString("owner"));
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("resId", link.getString("resId"));
            info.put("resType", 1);
            info.put("resName", device.getString("name"));
            info.put("resIcon", device.getString("iconUrl"));
            info.put("nickName", owner.getString("nickName") != null ? owner.getString("nickName") : owner.getString("username"));
            info.put("shareSource", 5);
            return ok(info);
        }
        if (words.contains("accept")) {
            if (link.getString("owner").equals(caller.getString("uid"))) {
                return error("SHARE_TO_SELF", "a device can't be shared with its own account");
            }
            for (JSONObject share : shares) {
                if (share.getString("resId").equals(link.getString("resId")) && share.getString("uid").equals(caller.getString("uid"))) {
                    return error("SHARE_EXISTS", "the device is already shared with this account");
                }
            }
            addShare(link.getString("owner"), link.getString("resId"), caller);
            return ok(true);
        }
        return error("NOT_SUPPORTED", "unknown share link call");
    }

    /**
     * Shares received (sharing.sharer.list): one row a sharer, the accounts that shared devices with
     * the caller (memeberId the sharer's uid's number, userName and mobile the sharer's); removing a
     * sharer (sharing.sharer.remove with that memberId) ends all the shares it gave the caller.
     */
    private JSONObject sharersOf(List<String> words, JSONObject caller, JSONObject post) {
        String uid = caller.getString("uid");
        if (words.contains("remove")) {
            boolean removed = false;
            for (JSONObject share : new ArrayList<>(shares)) {
                if (share.getString("uid").equals(uid) && share.getString("owner").equals("u" + post.getLongValue("memberId"))) {
                    shares.remove(share);
                    received.getOrDefault(uid, new ArrayList<>()).remove(share.getString("resId"));
                    removed = true;
                }
            }
            return removed ? ok(true) : error("RECORD_NOT_FOUND", "no share from " + post.getLongValue("memberId"));
        }
        JSONArray list = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject share : shares) {
            String owner = share.getString("owner");
            if (share.getString("uid").equals(uid) && !seen.contains(owner)) {
                seen.add(owner);
                JSONObject account = accountOf(owner);
                JSONObject user = new JSONObject(new LinkedHashMap<>());
                user.put("memeberId", Long.parseLong(owner.substring(1)));
                user.put("userName", account.getString("username"));
                user.put("remarkName", account.getString("nickName"));
                user.put("mobile", account.getString("mobile"));
                list.add(user);
            }
        }
        return ok(list);
    }

    private static JSONObject sharedUser(JSONObject share, JSONObject account) {
        JSONObject user = new JSONObject(new LinkedHashMap<>());
        user.put("id", share.getLongValue("id"));
        user.put("uid", share.getString("uid"));
        user.put("name", account.getString("nickName") != null ? account.getString("nickName") : account.getString("username"));
        user.put("memberName", "");
        user.put("username", account.getString("username"));
        user.put("mobile", account.getString("mobile"));
        user.put("headPic", "");
        user.put("shareMode", share.getIntValue("shareMode"));
        user.put("endTime", share.getLongValue("endTime"));
        return user;
    }

    public synchronized void publishComponents(long homeId, String kind, JSONArray published) {
        components.put(homeId + ":" + kind, published);
    }

    /**
     * The cloud tells an account something (an alarm: msgType 1, a home's news: 2, a notice: 3): the
     * message is kept with a new id, unread, for the account's message centre.
     */
    public synchronized String addMessage(String account, int msgType, JSONObject message) {
        JSONObject kept = new JSONObject(new LinkedHashMap<>(message));
        kept.put("id", String.valueOf(ids.incrementAndGet()));
        kept.put("msgType", msgType);
        kept.put("hasNotRead", true);
        appMessages.computeIfAbsent(account, k -> new ArrayList<>()).add(kept);
        return kept.getString("id");
    }

    /**
     * An account's messages: msg.new.get says which types hold unread ones; msg.list gives a page
     * (offset, limit) of a type's, newest first, msg.src.list of a source's (msgSrcId); msg.read marks the given ids of a type read (all of
     * the type with none given); msg.remove takes the given ids away.
     */
    private JSONObject appMessages(List<String> words, String account, JSONObject post) {
        List<JSONObject> kept = appMessages.computeIfAbsent(account, k -> new ArrayList<>());
        int type = post.getIntValue("msgType");
        List<String> given = post.getString("ids") == null || post.getString("ids").isEmpty() ? null
                : Arrays.asList(post.getString("ids").split(","));
        if (words.contains("new")) {
            JSONObject unread = new JSONObject(new LinkedHashMap<>());
            String[] kinds = {"alarm", "family", "notification"};
            for (int i = 0; i < kinds.length; i++) {
                final int kind = i + 1;
                unread.put(kinds[i], kept.stream().anyMatch(m -> m.getIntValue("msgType") == kind && m.getBooleanValue("hasNotRead")));
            }
            return ok(unread);
        }
        if (words.contains("read")) {
            kept.stream().filter(m -> m.getIntValue("msgType") == type && (given == null || given.contains(m.getString("id"))))
                    .forEach(m -> m.put("hasNotRead", false));
            return ok(true);
        }
        if (words.contains("remove")) {
            return ok(given != null && kept.removeIf(m -> given.contains(m.getString("id"))));
        }
        String source = words.contains("src") ? post.getString("msgSrcId") : null;
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject m : kept) {
            if (source == null ? m.getIntValue("msgType") == type : source.equals(m.getString("msgSrcId"))) {
                ofType.add(0, m);
            }
        }
        int from = Math.min(post.getIntValue("offset"), ofType.size());
        int limit = post.containsKey("limit") ? post.getIntValue("limit") : ofType.size();
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("datas", new JSONArray(new ArrayList<>(ofType.subList(from, Math.min(ofType.size(), from + limit)))));
        page.put("totalCount", ofType.size());
        return ok(page);
    }

    /**
     * A home's camera saw a face (the cameras' face recognition): it is kept with a new id as a new face
     * of the home, which the user confirms or refuses, or as one of the home's known faces when the face
     * says {@code "known": true}. Its pictures so far are its "records" ({createTime, facePath}).
     */
    public synchronized String addFace(long homeId, JSONObject face) {
        JSONObject kept = new JSONObject(new LinkedHashMap<>(face));
        kept.put("id", String.valueOf(ids.incrementAndGet()));
        if (kept.getJSONArray("records") == null) {
            kept.put("records", new JSONArray());
        }
        for (Object record : kept.getJSONArray("records")) {
            ((JSONObject) record).put("id", String.valueOf(ids.incrementAndGet()));
        }
        faces.computeIfAbsent(String.valueOf(homeId), k -> new ArrayList<>()).add(kept);
        return kept.getString("id");
    }

    /**
     * The face recognition calls (m.ipc.ai.face.*, names chosen here: no file gives them), on the faces of
     * the home (homeId): list (status 0 the known faces, else the new ones; without their records), count.get
     * (how many new), confirm (faceId; accept: known, else dropped), delete (faceIds), merge (faceIds: the
     * first keeps the others' records, they go), name.update (faceId, name), record.list (faceId: its
     * records, newest first), record.delete (faceId, recordIds). The value-added service (service.get) is
     * sold by no stand-in: none is held.
     */
    private JSONObject faces(List<String> words, JSONObject post) {
        List<JSONObject> home = faces.computeIfAbsent(post.getString("homeId"), k -> new ArrayList<>());
        List<String> named = post.getString("faceIds") == null ? new ArrayList<>()
                : Arrays.asList(post.getString("faceIds").split(","));
        JSONObject face = null;
        for (JSONObject each : home) {
            if (each.getString("id").equals(post.getString("faceId"))) {
                face = each;
            }
        }
        if (words.contains("service")) {
            return ok(null);
        }
        if (words.contains("count")) {
            JSONObject count = new JSONObject(new LinkedHashMap<>());
            count.put("count", home.stream().filter(f -> !f.getBooleanValue("known")).count());
            return ok(count);
        }
        if (words.contains("list") && !words.contains("record")) {
            boolean known = post.getIntValue("status") == 0;
            JSONArray list = new JSONArray();
            for (JSONObject each : home) {
                if (each.getBooleanValue("known") == known) {
                    JSONObject shown = new JSONObject(new LinkedHashMap<>(each));
                    shown.remove("records");
                    list.add(shown);
                }
            }
            return ok(list);
        }
        if (words.contains("delete") && !words.contains("record")) {
            return ok(home.removeIf(f -> named.contains(f.getString("id"))));
        }
        if (words.contains("merge")) {
            List<JSONObject> merged = new ArrayList<>();
            for (JSONObject each : home) {
                if (named.contains(each.getString("id"))) {
                    merged.add(each);
                }
            }
            for (JSONObject other : merged.subList(Math.min(1, merged.size()), merged.size())) {
                merged.get(0).getJSONArray("records").addAll(other.getJSONArray("records"));
                home.remove(other);
            }
            return ok(merged.size() > 1);
        }
        if (face == null) {
            return error("RECORD_NOT_FOUND", "face " + post.getString("faceId") + " does not exist");
        }
        if (words.contains("confirm")) {
            if (post.getBooleanValue("accept")) {
                face.put("known", true);
            } else {
                home.remove(face);
            }
            return ok(true);
        }
        if (words.contains("name")) {
            face.put("name", post.getString("name"));
            return ok(true);
        }
        JSONArray records = face.getJSONArray("records");
        if (words.contains("delete")) {
            List<String> gone = Arrays.asList(String.valueOf(post.getString("recordIds")).split(","));
            return ok(records.removeIf(r -> gone.contains(((JSONObject) r).getString("id"))));
        }
        List<Object> newest = new ArrayList<>(records);
        newest.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"), ((JSONObject) a).getLongValue("createTime")));
        return ok(new JSONArray(newest));
    }

    /**
     * The store's cloud storage plans for an order type ("new", "renew"): defaultCommodity and options,
     * each a plan with commodityCode, commodityName, commodityDesc and its prices by pricing cycle
     * (month, year); a console call, as the store publishes them.
     */
    public synchronized void publishCommodities(String orderType, JSONObject plans) {
        commodities.put(orderType, plans);
    }

    /**
     * The cloud store (the older camera pages' ia.* calls): commodity.querycommodity the plans of an
     * order type; order.queryprice a plan's price for a duration of pricing cycles; order.bookorder
     * books an unpaid order of the caller for a camera (instanceId), whose payment the app's payment
     * SDK takes (extendMap.orderInfo names the order); order.asyncpay gives an unpaid order's payment
     * again; order.cancelorder cancels an unpaid order; order.listorderbyclienttype the caller's
     * orders for a camera, newest first; served.userserved the camera's running service (a paid order
     * that has not ended: its plan, status running and end), else none. No call pays an order.
     */
    private synchronized JSONObject store(List<String> words, JSONObject post) {
        String uid = caller == null ? null : caller.getString("uid");
        if (words.contains("querycommodity")) {
            JSONObject plans = commodities.get(post.getString("orderType"));
            return plans == null ? error("COMMODITY_NOT_FOUND", "no plans for " + post.getString("orderType")) : ok(plans);
        }
        if (words.contains("queryprice") || words.contains("bookorder")) {
            JSONObject plan = planOf(post.getString("commodityCode"));
            Double unit = plan == null || plan.getJSONObject("prices") == null ? null
                    : plan.getJSONObject("prices").getDouble(post.getString("pricingCycle"));
            if (unit == null) {
                return error("COMMODITY_NOT_FOUND", "no price for " + post.getString("commodityCode"));
            }
            double trade = unit * post.getIntValue("duration") * Math.max(1, post.getIntValue("quantity"));
            if (words.contains("queryprice")) {
                JSONObject price = new JSONObject(new LinkedHashMap<>());
                price.put("unitAmount", unit);
                price.put("originAmount", trade);
                price.put("discountAmount", 0);
                price.put("tradeAmount", trade);
                price.put("pricingCycle", post.getString("pricingCycle"));
                return ok(price);
            }
            JSONObject order = new JSONObject(new LinkedHashMap<>());
            order.put("orderId", String.valueOf(ids.incrementAndGet()));
            order.put("userId", uid);
            order.put("orderName", plan.getString("commodityName"));
            order.put("orderInstanceId", post.getString("instanceId"));
            order.put("commodityCode", post.getString("commodityCode"));
            order.put("orderType", post.getString("orderType"));
            order.put("orderStatus", "unpaid");
            order.put("paidProvider", post.getString("paidProvider"));
            order.put("paidType", post.getString("paidType"));
            order.put("quantity", String.valueOf(Math.max(1, post.getIntValue("quantity"))));
            order.put("duration", post.getString("duration"));
            order.put("pricingCycle", post.getString("pricingCycle"));
            order.put("unitAmount", String.valueOf(unit));
            order.put("originAmount", String.valueOf(trade));
            order.put("tradeAmount", String.valueOf(trade));
            order.put("gmtOrderCreate", callTime);
            orders.put(order.getString("orderId"), order);
            return ok(payment(order));
        }
        JSONObject order = orders.get(post.getString("orderId"));
        if (words.contains("asyncpay") || words.contains("cancelorder")) {
            if (order == null || !"unpaid".equals(order.getString("orderStatus"))) {
                return error("ORDER_NOT_UNPAID", "no unpaid order " + post.getString("orderId"));
            }
            if (words.contains("asyncpay")) {
                order.put("paidProvider", post.getString("paidProvider"));
                return ok(payment(order));
            }
            order.put("orderStatus", "canceled");
            JSONObject done = new JSONObject(new LinkedHashMap<>());
            done.put("success", true);
            return ok(done);
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (Objects.equals(uid, o.getString("userId"))
                    && Objects.equals(post.getString(words.contains("served") ? "servedInstanceId" : "instanceId"), o.getString("orderInstanceId"))) {
                mine.add(0, o);
            }
        }
        if (words.contains("served")) {
            JSONObject served = new JSONObject(new LinkedHashMap<>());
            for (JSONObject o : mine) {
                if ("paid".equals(o.getString("orderStatus")) && o.getLongValue("gmtOrderEnd") > callTime) {
                    served.put("commodityCode", o.getString("commodityCode"));
                    served.put("commodityName", o.getString("orderName"));
                    served.put("servedInstanceId", o.getString("orderInstanceId"));
                    served.put("servedEndDate", o.getLongValue("gmtOrderEnd"));
                    served.put("servedStatus", "running");
                    break;
                }
            }
            return ok(served);
        }
        JSONObject list = new JSONObject(new LinkedHashMap<>());
        list.put("orderList", new JSONArray(new ArrayList<>(mine)));
        list.put("totalRecords", mine.size());
        list.put("currentPageNo", 1);
        return ok(list);
    }

    private JSONObject planOf(String commodityCode) {
        for (JSONObject plans : commodities.values()) {
            JSONArray options = plans.getJSONArray("options");
            for (int i = 0; options != null && i < options.size(); i++) {
                if (options.getJSONObject(i).getString("commodityCode").equals(commodityCode)) {
                    return options.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static JSONObject payment(JSONObject order) {
        JSONObject extend = new JSONObject(new LinkedHashMap<>());
        extend.put("orderInfo", "orderId=" + order.getString("orderId") + "&amount=" + order.getString("tradeAmount"));
        JSONObject booked = new JSONObject(new LinkedHashMap<>());
        booked.put("orderId", order.getString("orderId"));
        booked.put("extendMap", extend);
        return booked;
    }

    /**
     * A camera's cloud storage service is bought (10010: in service, 10011: ended with its recordings
     * kept); only a caller's own call sets it. A camera without one is answered 10001 (none).
     */
    public synchronized void setCloudStorageStatus(String devId, int status) {
        cloudStorageStatus.put(devId, status);
    }

    /**
     * A camera uploads a piece of recording to its cloud storage: startTime, endTime (seconds), and,
     * for a piece that an event started, the event's describe and snapshotUrl.
     */
    public synchronized void addCloudRecording(String devId, JSONObject piece) {
        cloudRecordings.computeIfAbsent(devId, k -> new ArrayList<>()).add(new JSONObject(new LinkedHashMap<>(piece)));
    }

    /**
     * A camera's cloud storage (the cloud camera's asks, ipc.cloud.storage.*, names chosen here: no file
     * gives them): status its service state and key; days the days (yyyy-MM-dd, in the given timeZone)
     * that hold recordings, with their seconds recorded; timeline the pieces in startTime..endTime;
     * events the pieces of events there, newest first, at most limit (less than 1: all); delete removes
     * the pieces that start in startTime..endTime (a day's or a chosen range's, widened to whole pieces).
     */
    private synchronized JSONObject cloudStorage(List<String> words, JSONObject post) {
        String devId = post.getString("devId");
        if (words.contains("status")) {
            JSONObject status = new JSONObject(new LinkedHashMap<>());
            status.put("status", cloudStorageStatus.getOrDefault(devId, 10001));
            status.put("key", "");
            return ok(status);
        }
        if (words.contains("delete")) {
            long from = post.getLongValue("startTime");
            long to = post.getLongValue("endTime");
            List<JSONObject> kept = cloudRecordings.getOrDefault(devId, new ArrayList<>());
            return ok(kept.removeIf(p -> p.getLongValue("startTime") >= from && p.getLongValue("startTime") <= to));
        }
        List<JSONObject> pieces = new ArrayList<>(cloudRecordings.getOrDefault(devId, new ArrayList<>()));
        pieces.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
        JSONArray answer = new JSONArray();
        if (words.contains("days")) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone(post.getString("timeZone") == null ? "UTC" : post.getString("timeZone")));
            Map<String, JSONObject> days = new java.util.TreeMap<>();
            for (JSONObject piece : pieces) {
                JSONObject day = days.computeIfAbsent(format.format(new java.util.Date(piece.getLongValue("startTime") * 1000)), d -> {
                    JSONObject made = new JSONObject(new LinkedHashMap<>());
                    made.put("uploadDay", d);
                    made.put("sumDuration", 0);
                    return made;
                });
                day.put("sumDuration", day.getIntValue("sumDuration") + piece.getIntValue("endTime") - piece.getIntValue("startTime"));
            }
            answer.addAll(days.values());
            return ok(answer);
        }
        boolean events = words.contains("events");
        for (JSONObject piece : pieces) {
            if (piece.getLongValue("endTime") < post.getLongValue("startTime") || piece.getLongValue("startTime") > post.getLongValue("endTime")
                    || events && piece.getString("describe") == null) {
                continue;
            }
            JSONObject given = new JSONObject(new LinkedHashMap<>(piece));
            given.put("event", piece.getString("describe") != null);
            answer.add(given);
        }
        if (events) {
            java.util.Collections.reverse(answer);
            int limit = post.getIntValue("limit");
            while (limit > 0 && answer.size() > limit) {
                answer.remove(answer.size() - 1);
            }
        }
        return ok(answer);
    }

    /** A camera reports an event: the message is kept with a new id and its camera as msgSrcId. */
    public synchronized String addCameraMessage(String devId, JSONObject message) {
        JSONObject kept = new JSONObject(new LinkedHashMap<>(message));
        kept.put("id", String.valueOf(ids.incrementAndGet()));
        kept.put("msgSrcId", devId);
        cameraMessages.computeIfAbsent(devId, k -> new ArrayList<>()).add(kept);
        return kept.getString("id");
    }

    private boolean removeCameraMessages(String idList) {
        List<String> gone = idList == null ? new ArrayList<>() : Arrays.asList(idList.split(","));
        boolean removed = false;
        for (List<JSONObject> messages : cameraMessages.values()) {
            removed |= messages.removeIf(m -> gone.contains(m.getString("id")));
        }
        return removed;
    }

    /** A camera's messages: a page of a time range, the days of a month, or the kinds (see the top). */
    private JSONObject cameraMessages(List<String> words, JSONObject post) {
        JSONObject query = post.containsKey("json") ? JSON.parseObject(post.getString("json")) : post;
        String devId = query.getString("msgSrcId") != null ? query.getString("msgSrcId") : query.getString("devId");
        List<JSONObject> messages = new ArrayList<>(cameraMessages.getOrDefault(devId, new ArrayList<>()));
        JSONArray sources = query.getJSONArray("msgSrcIds");
        for (Map.Entry<String, List<JSONObject>> camera : devId == null ? cameraMessages.entrySet()
                : new HashMap<String, List<JSONObject>>().entrySet()) {
            if (sources == null || sources.contains(camera.getKey())) {
                messages.addAll(camera.getValue());
            }
        }
        messages.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        if (words.contains("tag")) {
            Map<String, JSONObject> kinds = new LinkedHashMap<>();
            for (JSONObject m : messages) {
                JSONObject kind = new JSONObject(new LinkedHashMap<>());
                kind.put("describe", m.getString("msgTypeContent"));
                kind.put("msgCode", new JSONArray(Arrays.asList((Object) m.getString("msgCode"))));
                kinds.putIfAbsent(m.getString("msgCode"), kind);
            }
            return ok(new JSONArray(new ArrayList<>(kinds.values())));
        }
        if (words.contains("days")) {
            java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(
                    query.getString("timeZone") == null ? "UTC" : query.getString("timeZone")));
            java.util.TreeSet<String> days = new java.util.TreeSet<>();
            // The RN message module sends the month as "year-month" ("2026-12"); the SDK's as two numbers.
            String month = query.getString("month");
            int year = month != null && month.contains("-") ? Integer.parseInt(month.split("-")[0]) : query.getIntValue("year");
            int monthOfYear = month != null && month.contains("-") ? Integer.parseInt(month.split("-")[1]) : query.getIntValue("month");
            for (JSONObject m : messages) {
                day.setTimeInMillis(m.getLongValue("time") * 1000);
                if (day.get(java.util.Calendar.YEAR) == year && day.get(java.util.Calendar.MONTH) + 1 == monthOfYear) {
                    days.add(String.format("%02d", day.get(java.util.Calendar.DAY_OF_MONTH)));
                }
            }
            return ok(new JSONArray(new ArrayList<>(days)));
        }
        JSONArray codes = query.getJSONArray("msgCodes");
        JSONArray page = new JSONArray();
        int skip = query.getIntValue("offset");
        int limit = query.containsKey("limit") ? query.getIntValue("limit") : Integer.MAX_VALUE;
        for (JSONObject m : messages) {
            long time = m.getLongValue("time");
            if (time < query.getLongValue("startTime") || query.containsKey("endTime") && time > query.getLongValue("endTime")
                    || codes != null && !codes.isEmpty() && !codes.contains(m.getString("msgCode"))) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (page.size() < limit) {
                page.add(m);
            }
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("datas", page);
        answer.put("totalCount", page.size());
        return ok(answer);
    }

    /**
     * A camera's P2P configuration (ipc.config.get): the P2P id, password and player configuration
     * (p2pConfig: initStr, p2pKey) that its device record holds; a device added without them gets
     * its own id as P2P id and new random values, kept in its record. A device the cloud doesn't
     * hold is an error.
     */
    private JSONObject cameraConfig(String devId) {
        JSONObject device = devId == null ? null : records.getOrDefault("device", new HashMap<>()).get(devId);
        if (device == null) {
            return error("DEVICE_NOT_EXISTS", "the device does not exist");
        }
        if (device.getString("p2pId") == null) {
            device.put("p2pId", devId);
        }
        if (device.getString("password") == null) {
            device.put("password", String.format("%08x", random.nextInt()));
        }
        if (device.getJSONObject("p2pConfig") == null) {
            JSONObject p2p = new JSONObject(new LinkedHashMap<>());
            p2p.put("initStr", String.format("%016x", random.nextLong()));
            p2p.put("p2pKey", String.format("%08x", random.nextInt()));
            device.put("p2pConfig", p2p);
        }
        JSONObject config = new JSONObject(new LinkedHashMap<>());
        config.put("p2pId", device.getString("p2pId"));
        config.put("password", device.getString("password"));
        config.put("p2pConfig", device.getJSONObject("p2pConfig"));
        return ok(config);
    }

    /** A new pairing token for a home, kept with the home it was made for. */
    private JSONObject pairingToken(JSONObject post) {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tokens.put(token, post.getString("homeId"));
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("token", token);
        return ok(answer);
    }

    /** The devices that joined the cloud with a pairing token (a device record carrying it). */
    private JSONObject devicesByToken(String token) {
        JSONArray joined = new JSONArray();
        for (JSONObject device : records.getOrDefault("device", new HashMap<>()).values()) {
            if (token != null && tokens.containsKey(token) && token.equals(device.getString("token"))) {
                JSONObject dev = new JSONObject(new LinkedHashMap<>(device));
                dev.put("id", device.getString("devId"));
                joined.add(dev);
            }
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("successDevices", joined);
        answer.put("errorDevices", new JSONArray());
        return ok(answer);
    }

    private static boolean has(List<String> words, String... any) {
        for (String w : any) {
            if (words.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file upload (a signed storage target, then its result): the sign answers a new token and
     * the address to PUT the file to (this server's /storage/token/fileName); the result (asked
     * with the token) is done once the file is there, and names it (fileId: the token; bizUrl:
     * bizType/token/fileName; publicUrl: the address, which GET answers with the file).
     */
    private JSONObject upload(boolean sign, JSONObject post) {
        if (sign) {
            String token = UUID.randomUUID().toString().replace("-", "");
            uploads.put(token, post);
            JSONObject target = new JSONObject(new LinkedHashMap<>());
            target.put("action", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + token + "/"
                    + post.getString("fileName"));
            target.put("headers", new JSONObject());
            target.put("token", token);
            return ok(target);
        }
        String token = post.getString("token");
        JSONObject signed = uploads.get(token);
        if (signed == null) {
            return error("STORAGE_TOKEN_INVALID", "no upload has this token");
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("end", stored.containsKey(token));
        result.put("pollingToken", token);
        if (stored.containsKey(token)) {
            result.put("fileId", token);
            result.put("bizUrl", signed.getString("bizType") + "/" + token + "/" + signed.getString("fileName"));
            result.put("publicUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + token + "/"
                    + signed.getString("fileName"));
        }
        return ok(result);
    }

    /** The storage's files: PUT keeps a signed upload's file, GET gives it back. */
    private void storage(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestURI().getPath().split("/")[2];
        byte[] body = new byte[0];
        int status;
        synchronized (this) {
            if ("PUT".equals(exchange.getRequestMethod()) && uploads.containsKey(token)) {
                stored.put(token, exchange.getRequestBody().readAllBytes());
                status = 200;
            } else if ("GET".equals(exchange.getRequestMethod()) && stored.containsKey(token)) {
                body = stored.get(token);
                status = 200;
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("success", true);
        answer.put("result", result);
        answer.put("status", "ok");
        return answer;
    }

    private static JSONObject error(String code, String message) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("success", false);
        answer.put("errorCode", code);
        answer.put("errorMsg", message);
        answer.put("status", "error");
        return answer;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
