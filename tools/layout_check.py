#!/usr/bin/env python3
"""Lists layout faults in src/main/res/layout* (or the files given), run from the project's root: a
LinearLayout with 2+ children and no orientation, a match_parent child ahead of shown siblings along a
LinearLayout's axis (no weight), and 3+ shown children with no place in a FrameLayout, RelativeLayout or
ConstraintLayout (they pile up in its corner). Views that the code stacks on purpose (layers of a video,
overlays shown one at a time) are reported too: read the code before mending one."""
import sys, os, glob, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
REL = ['layout_below','layout_above','layout_toRightOf','layout_toLeftOf','layout_toStartOf','layout_toEndOf',
       'layout_alignParentTop','layout_alignParentBottom','layout_alignParentLeft','layout_alignParentRight',
       'layout_alignParentStart','layout_alignParentEnd','layout_centerInParent','layout_centerVertical',
       'layout_centerHorizontal','layout_alignTop','layout_alignBottom','layout_alignLeft','layout_alignRight',
       'layout_alignStart','layout_alignEnd','layout_alignBaseline']
def tag(e): return e.tag.split('.')[-1]
def isfull(v): return v in ('match_parent','fill_parent')
def check(path):
    out=[]
    try: root=ET.parse(path).getroot()
    except Exception as ex: return [f'parse error {ex}']
    for e in root.iter():
        kids=[k for k in e if k.tag not in ('requestFocus','tag')]
        t=tag(e)
        idv=e.get(A+'id','')
        if t in ('LinearLayout','LinearLayoutCompat') or t.endswith('LinearLayout'):
            ori=e.get(A+'orientation')
            if ori is None and len(kids)>=2:
                out.append(f'no-orientation {t} {idv} ({len(kids)} children)')
            ori=ori or 'horizontal'
            dim=A+('layout_width' if ori=='horizontal' else 'layout_height')
            for i,k in enumerate(kids[:-1]):
                if k.tag=='include' or k.tag=='merge': continue
                if isfull(k.get(dim,'')) and not k.get(A+'layout_weight') and k.get(A+'visibility') not in ('gone',):
                    rest=[r for r in kids[i+1:] if r.get(A+'visibility')!='gone']
                    if rest:
                        out.append(f'match-parent-ahead {t} {idv}: child {i} {tag(k)} {k.get(A+"id","")} before {len(rest)}')
                        break
        elif t in ('FrameLayout','RelativeLayout','ConstraintLayout','CoordinatorLayout') or t.endswith('FrameLayout') or t.endswith('RelativeLayout') or t.endswith('ConstraintLayout'):
            unplaced=[]
            for k in kids:
                if k.get(A+'visibility') in ('gone','invisible'): continue
                attrs=k.attrib
                if 'Relative' in t: placed=any(A+r in attrs for r in REL)
                elif 'Constraint' in t: placed=any(a.startswith(APP+'layout_constraint') for a in attrs)
                else: placed=(A+'layout_gravity' in attrs or A+'layout_marginTop' in attrs or A+'layout_marginStart' in attrs or A+'layout_marginLeft' in attrs)
                if not placed: unplaced.append(k)
            if len(unplaced)>=3:
                out.append(f'unplaced {t} {idv}: {len(unplaced)} children')
    return out
files=sys.argv[1:] or sorted(glob.glob('src/main/res/layout*/*.xml'))
n=0
for f in files:
    r=check(f)
    if r:
        n+=1
        for x in r: print(f'{f}: {x}')
print(f'# {n} files with faults', file=sys.stderr)
