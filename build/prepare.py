#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources): prepare.py TARGET FRAMEWORK_RES_APK

1. Copies src/main/java and stubs/adnetworks/src to TARGET/src, less the files (and folders,
   ending in /) that build/excluded-sources.txt names (kotlinc, kapt and javac compile TARGET/src).
2. Unpacks each AAR of TARGET/aars.txt (Maven's order) to TARGET/aars/NAME and its classes
   to TARGET/aar-classes (kotlinc's class path) and TARGET/classes (javac's and the tests').
3. Runs Debian's aapt once over the app's and the AARs' resources: R for the app and for
   each library into TARGET/generated-sources/r, resources and assets into TARGET/resources.ap_.
4. Writes com/android/tools/test_config.properties, where Robolectric finds the manifest and
   the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target, framework = sys.argv[1], sys.argv[2]
classes = os.path.join(target, 'classes')
aar_classes = os.path.join(target, 'aar-classes')


def copy_sources():
    excluded = set()
    with open(os.path.join(root, 'build', 'excluded-sources.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    out = os.path.join(target, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for base in ('src/main/java', 'stubs/adnetworks/src'):
        top = os.path.join(root, base)
        for d, _, files in os.walk(top):
            for name in files:
                path = os.path.join(d, name)
                rel = os.path.relpath(path, root)
                if rel in excluded or any(e.endswith('/') and rel.startswith(e) for e in excluded):
                    continue
                dst = os.path.join(out, os.path.relpath(path, top))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(path, dst)


def fix_resources(res):
    """Rewrites aapt2-only syntax in an unpacked AAR's res/ so that aapt v1 reads it."""
    declared, used = set(), set()
    for d, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(d, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?',
                         r'<attr name="\1"', new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', new))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', new))
            used.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', new))
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_declared_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n')
            for name in missing:
                f.write('  <item type="id" name="%s"/>\n' % name)
            f.write('</resources>\n')


def unpack_aars():
    with open(os.path.join(target, 'aars.txt'), encoding='utf-8') as f:
        aars = [p for p in f.read().strip().split(os.pathsep) if p]
    res_dirs, asset_dirs, packages = [], [], []
    for aar in aars:
        out = os.path.join(target, 'aars', os.path.basename(aar)[:-4])
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith('.class') and not entry.startswith('META-INF/'):
                                z.extract(entry, aar_classes)
            if os.path.isdir(os.path.join(out, 'res')):
                fix_resources(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        if os.path.isdir(os.path.join(out, 'assets')):
            asset_dirs.append(os.path.join(out, 'assets'))
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    shutil.copytree(aar_classes, classes, dirs_exist_ok=True)
    return res_dirs, asset_dirs, packages


def run_aapt(res_dirs, asset_dirs, packages):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
           '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    for res in [os.path.join(root, 'src/main/res')] + res_dirs:
        cmd += ['-S', res]
    for assets in [os.path.join(root, 'src/main/assets')] + asset_dirs:
        if os.path.isdir(assets):
            cmd += ['-A', assets]
    extra = sorted(set(p for p in packages if p != 'com.zalnodex.com'))
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)


def write_test_config():
    path = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.zalnodex.com\n')


copy_sources()
run_aapt(*unpack_aars())
write_test_config()
