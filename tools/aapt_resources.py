# Builds the app's resources with Debian's aapt, as the build's generate-sources step.
#   python3 tools/aapt_resources.py BASEDIR TARGET
# - src/main/res holds the app's resources. A resource behind a numeric id of the first commit's R
#   classes is named r_ + the id's 8 hex digits; public.xml pinning each such name to its id is made here.
# - Each AAR's res/ (unpacked to TARGET/aar/NAME/res) is added as an overlay, less what names an
#   android attribute that the framework-res.apk of aapt does not hold (it is older than the AARs).
# - Out: TARGET/resources.ap_ (for Robolectric, through test_config.properties), and an R class for
#   each AAR's package (TARGET/generated-r), with the ids of the merged table, as the AAR's R.txt lists.
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
basedir, target = sys.argv[1], sys.argv[2]
res_main = os.path.join(basedir, 'src/main/res')
manifest = os.path.join(basedir, 'src/main/AndroidManifest.xml')
work = os.path.join(target, 'res-build')
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)

# Android attributes that framework-res holds
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
android_res = set(re.findall(r'spec resource 0x01\w+ android:(\w+/\w+)', dump))
unknown = lambda n: 'attr/' + n not in android_res
ref = re.compile(r'\?(?:android:attr/|android:)(\w+)|@\*?android:(\w+/\w+)')


def bad_text(s):
    return any((a and unknown(a)) or (b and b not in android_res) for a, b in ref.findall(s or ''))


def strip(el):
    """Drops children and attributes that name an android attribute that aapt can't resolve."""
    for child in list(el):
        name = child.get('name', '')
        if (name.startswith('android:') and unknown(name[8:])) or bad_text(child.text):
            el.remove(child)
            continue
        strip(child)
    for k in list(el.attrib):
        if (k.startswith('{http://schemas.android.com/apk/res/android}') and unknown(k.split('}')[1])) \
                or bad_text(el.attrib[k]):
            del el.attrib[k]


ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
ET.register_namespace('tools', 'http://schemas.android.com/tools')
ET.register_namespace('aapt', 'http://schemas.android.com/aapt')
ET.register_namespace('xliff', 'urn:oasis:names:tc:xliff:document:1.2')


attr_defined, ids = set(), set()


def values_fix(root):
    """aapt2's shorthand <id/> is written as aapt1's <item type="id"/>; an attribute that an earlier
    library defined already keeps that format (aapt1 refuses a second one)."""
    for el in list(root):
        if el.tag in ('macro', 'overlayable', 'staging-public-group', 'staging-public-group-final', 'public'):
            root.remove(el)
            continue
        if el.tag == 'id':
            el.tag = 'item'
            el.set('type', 'id')
        if el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        attrs = [el] if el.tag == 'attr' else list(el) if el.tag == 'declare-styleable' else []
        for a in attrs:
            if a.tag == 'attr' and a.get('name', '').startswith('android:'):
                a.attrib.pop('format', None)
            if a.tag != 'attr' or a.get('name', '').startswith('android:'):
                continue
            if a.get('format') or len(a):
                if a.get('name') in attr_defined:
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
                    if a is el:
                        root.remove(el)
                else:
                    attr_defined.add(a.get('name'))


def inline_attrs(root, kind, base, out_dir):
    """aapt2's inline <aapt:attr> resources become files of their own, which the attribute names."""
    n = 0
    for parent in list(root.iter()):
        for child in list(parent):
            if child.tag == '{http://schemas.android.com/aapt}attr' and len(child):
                name = 'aapt_inline_%s_%d' % (base, n)
                n += 1
                inner = child[0]
                inline_attrs(inner, kind, name, out_dir)
                ET.ElementTree(inner).write(os.path.join(out_dir, name + '.xml'), encoding='utf-8', xml_declaration=True)
                attr = child.get('name')
                if attr.startswith('android:'):
                    attr = '{http://schemas.android.com/apk/res/android}' + attr[8:]
                parent.set(attr, '@%s/%s' % (kind, name))
                parent.remove(child)


def copy_res(src, dst):
    for dp, dn, fn in sorted(os.walk(src)):
        rel = os.path.relpath(dp, src)
        v = re.search(r'-v(\d+)', rel)
        if v and int(v.group(1)) > 29:  # aapt's framework is API 29: what only later ones hold stays out
            continue
        for f in fn:
            p = os.path.join(dp, f)
            out = os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(p, out)
                continue
            text = open(p, encoding='utf-8').read()
            ids.update(re.findall(r'@id/(\w+)', text))
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            values = os.path.basename(dp).startswith('values')
            if not values and not ref.search(text) and 'android:' not in text and 'aapt:attr' not in text:
                shutil.copy(p, out)
                continue
            tree = ET.ElementTree(ET.fromstring(text))
            inline_attrs(tree.getroot(), rel.split('-')[0], f[:-4], os.path.dirname(out))
            strip(tree.getroot())
            if values:
                values_fix(tree.getroot())
            tree.write(out, encoding='utf-8', xml_declaration=True)


# The AARs' resources, and their packages; aapt2's macros are put in where they are used
aar_dir = os.path.join(target, 'aar')
macros = {}
for name in os.listdir(aar_dir):
    v = os.path.join(aar_dir, name, 'res', 'values', 'values.xml')
    if os.path.exists(v):
        macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(v, encoding='utf-8').read()))
overlays, packages = [], {}
for name in sorted(os.listdir(aar_dir)):
    d = os.path.join(aar_dir, name)
    if not os.path.isdir(d):
        continue
    m = os.path.join(d, 'AndroidManifest.xml')
    pkg = os.path.exists(m) and re.search(r'package="([\w.]+)"', open(m, encoding='utf-8').read())
    if pkg:
        if os.path.exists(os.path.join(d, 'R.txt')):
            packages.setdefault(pkg.group(1), []).append(os.path.join(d, 'R.txt'))
    # the old support libraries' resources stand again, by the same names, in AndroidX's
    if not (pkg and pkg.group(1).startswith('android.support')) and os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
        out = os.path.join(work, 'aar', name)
        copy_res(os.path.join(d, 'res'), out)
        overlays.append(out)

# aapt1 must put attr at type 1, where the first commit's ids have anim (and attr at 4, where aapt puts
# anim): the pinned names of the two are given to aapt with their type bytes swapped, and the table and
# compiled XML files that aapt makes have those two swapped back, so each stands at the first commit's id.
def swap(v):
    return v ^ 0x00050000 if v >> 16 in (0x7f01, 0x7f04) else v


# public.xml for the r_ names of src/main/res
TYPES = {'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'declare-styleable': None,
         'eat-comment': None, 'public': None}
public, layout_ids, value_ids = {}, set(), set()
if os.path.isdir(res_main):
    for dp, dn, fn in os.walk(res_main):
        kind = os.path.basename(dp).split('-')[0]
        for f in fn:
            p = os.path.join(dp, f)
            if kind != 'values':
                public[(kind, f.split('.')[0])] = 1
            if f.endswith('.xml'):
                text = open(p, encoding='utf-8').read()
                for n in re.findall(r'@\+id/(r_[0-9a-f]{8})\b', text):
                    public[('id', n)] = 1
                    layout_ids.add(n)
                if kind == 'values':
                    for el in ET.fromstring(text):
                        t = TYPES.get(el.tag, el.tag)
                        if el.tag == 'item':
                            t = el.get('type')
                        if t and el.get('name'):
                            public[(t, el.get('name'))] = 1
                            if t == 'id':
                                value_ids.add(el.get('name'))
gen = os.path.join(work, 'gen', 'values')
os.makedirs(gen)
with open(os.path.join(gen, 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(public):
        # anim and attr go to aapt with their type bytes swapped (see swap below)
        if re.fullmatch(r'r_[0-9a-f]{8}', n):
            i = int(n[2:], 16)
            out.write(f'  <public type="{t}" name="{n}" id="0x{swap(i) if t in ("anim", "attr") else i:08x}"/>\n')
    out.write('</resources>\n')
with open(os.path.join(gen, 'ids.xml'), 'w') as out:  # ids that the AARs' files name before they are made
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('  <item type="id" name="%s"/>\n' % n for n in sorted(ids | layout_ids - value_ids))
    out.write('</resources>\n')

if not os.path.exists(manifest):
    manifest = os.path.join(work, 'AndroidManifest.xml')
    open(manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
                              'package="com.smart.app"><application/></manifest>\n')
dirs = [os.path.join(work, 'gen')] + ([res_main] if os.path.isdir(res_main) else []) + overlays
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'), '-m', '-J', os.path.join(work, 'rjava'),
       '--output-text-symbols', work]
for d in dirs:
    cmd += ['-S', d]
if os.path.isdir(os.path.join(basedir, 'src/main/assets')):
    cmd += ['-A', os.path.join(basedir, 'src/main/assets')]
os.makedirs(os.path.join(work, 'rjava'))
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + r.stderr[-20000:])


# anim and attr back at the first commit's type bytes, in the table and in the compiled XML files
def swap_value(b, at):  # a Res_value: size(2) res0(1) dataType(1) data(4)
    if b[at + 3] in (0x01, 0x02, 0x07, 0x08):  # reference, attribute and their dynamic forms
        struct.pack_into('<I', b, at + 4, swap(struct.unpack_from('<I', b, at + 4)[0]))


def swap_table(b):
    pos = struct.unpack_from('<H', b, 2)[0]
    while pos < len(b):
        kind, head, size = struct.unpack_from('<HHI', b, pos)
        if kind == 0x0200:  # a package: its type names, then its type chunks
            types = pos + struct.unpack_from('<I', b, pos + 268)[0]
            offs = types + struct.unpack_from('<H', b, types + 2)[0]
            a, c = struct.unpack_from('<I', b, offs)[0], struct.unpack_from('<I', b, offs + 12)[0]
            struct.pack_into('<I', b, offs, c)
            struct.pack_into('<I', b, offs + 12, a)
            p = pos + head
            while p < pos + size:
                k, h, s = struct.unpack_from('<HHI', b, p)
                if k in (0x0201, 0x0202) and b[p + 8] in (1, 4):
                    b[p + 8] ^= 5
                if k == 0x0201:
                    count, start = struct.unpack_from('<II', b, p + 12)
                    for i in range(count):
                        o = struct.unpack_from('<I', b, p + h + 4 * i)[0]
                        if o == 0xffffffff:
                            continue
                        e = p + start + o
                        esize, flags = struct.unpack_from('<HH', b, e)
                        if flags & 1:  # a bag: its parent, and each item's attribute and value
                            parent, n = struct.unpack_from('<II', b, e + 8)
                            struct.pack_into('<I', b, e + 8, swap(parent))
                            for j in range(n):
                                m = e + esize + 12 * j
                                struct.pack_into('<I', b, m, swap(struct.unpack_from('<I', b, m)[0]))
                                swap_value(b, m + 4)
                        else:
                            swap_value(b, e + esize)
                p += s
        pos += size


def swap_xml(b):
    pos = struct.unpack_from('<H', b, 2)[0]
    while pos < len(b):
        kind, head, size = struct.unpack_from('<HHI', b, pos)
        if kind == 0x0180:  # the resource ids of the attribute names
            for p in range(pos + head, pos + size, 4):
                struct.pack_into('<I', b, p, swap(struct.unpack_from('<I', b, p)[0]))
        elif kind == 0x0102:  # an element: its attributes' values
            start, asize, count = struct.unpack_from('<HHH', b, pos + head + 8)
            for i in range(count):
                swap_value(b, pos + head + start + asize * i + 12)
        elif kind == 0x0104:  # text
            swap_value(b, pos + head + 4)
        pos += size


ap = os.path.join(target, 'resources.ap_')
with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(ap + '.new', 'w') as zout:
    for info in zin.infolist():
        b = bytearray(zin.read(info))
        if info.filename == 'resources.arsc':
            swap_table(b)
        elif info.filename.endswith('.xml') and b[:4] == b'\x03\x00\x08\x00':
            swap_xml(b)
        zout.writestr(info, bytes(b))
os.replace(ap + '.new', ap)

# R classes of the AARs' packages, with the merged table's ids
ids, arrays = {}, {}
for line in open(os.path.join(work, 'R.txt')):
    kind, t, name, value = line.rstrip('\n').split(' ', 3)
    value = re.sub(r'0x7f0[14]\w{4}', lambda m: '0x%08x' % swap(int(m.group(0), 16)), value)
    (arrays if kind == 'int[]' else ids)[(t, name)] = value
gen_r = os.path.join(target, 'generated-r')
shutil.rmtree(gen_r, ignore_errors=True)
for pkg, txts in packages.items():
    fields, styleables = {}, {}
    for txt in txts:
        group = None
        for line in open(txt):
            kind, t, name, value = line.rstrip('\n').split(' ', 3)
            key = (t, name)
            if kind == 'int[]' and key in arrays:
                gname, group = name, styleables.setdefault(name, {})
                listed = [int(v, 16) for v in re.findall(r'0x\w+', value)]
            elif kind == 'int[]':
                group = None
            elif kind == 'int' and t == 'styleable' and group is not None and name.startswith(gname + '_'):
                # an android attribute that aapt's framework lacks keeps the index the library's R.txt
                # gives it: the styleable names its id, which nothing then sets
                merged = [int(v, 16) for v in re.findall(r'0x\w+', arrays[('styleable', gname)])]
                if key in ids:
                    group[name] = merged[int(ids[key])]
                elif listed[int(value)] >> 24 == 1:
                    group[name] = listed[int(value)]
            elif kind == 'int' and key in ids:
                fields.setdefault(t, {})[name] = 'public static final int %s = %s;' % (name, ids[key])
    for g, members in styleables.items():
        merged = [int(v, 16) for v in re.findall(r'0x\w+', arrays[('styleable', g)])]
        order = sorted(set(merged) | set(members.values()))
        fields.setdefault('styleable', {})[g] = 'public static final int[] %s = { %s };' % (
            g, ', '.join('0x%08x' % v for v in order)) if order else 'public static final int[] %s = { };' % g
        for name, v in members.items():
            fields['styleable'][name] = 'public static final int %s = %d;' % (name, order.index(v))
    # a package whose R class the first commit gives (on the source list) keeps its fields and ids too
    given = os.path.join(basedir, 'src/main/java', *pkg.split('.'), 'R.java')
    if os.path.exists(given):
        t = None
        for line in open(given, encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            t = m.group(1) if m else t
            m = re.search(r'public static (int(?:\[\])?) (\w+)(?: = ([^;]+))?;', line)
            if m and t:
                fields.setdefault(t, {}).setdefault(m.group(2), 'public static %s %s = %s;' % (
                    m.group(1), m.group(2), m.group(3) or '0'))
    if not fields:
        continue
    d = os.path.join(gen_r, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(fields):
            out.write('  public static final class %s {\n' % t)
            for n in sorted(fields[t]):
                out.write('    ' + fields[t][n] + '\n')
            out.write('  }\n')
        out.write('}\n')

# Robolectric reads the app's manifest and resources from test_config.properties
cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
os.makedirs(os.path.join(work, 'assets'), exist_ok=True)
assets = os.path.join(basedir, 'src/main/assets')  # the app's assets (fonts), when it has them
assets = assets if os.path.isdir(assets) else os.path.join(work, 'assets')
with open(os.path.join(cfg, 'test_config.properties'), 'w') as out:
    out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
              'android_custom_package=%s\n' % (os.path.abspath(manifest),
                                               os.path.abspath(os.path.join(target, 'resources.ap_')),
                                               os.path.abspath(assets),
                                               re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)))
