#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), given the file that lists the AARs on the class path.

1. Stages src/main/java, less the paths listed in build/pending.txt, into target/src.
2. Unpacks each AAR on the class path: classes.jar (and libs/*.jar) into target/classes,
   res/ into target/aar/<name>/res, filtered for Debian's aapt (API 29 framework).
3. Runs aapt over src/main/res and the libraries' res: R.java for the app, for every package
   in EXTRA_PACKAGES and for each library, plus the resource package Robolectric reads.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Unshades the Parcelize compiler plugin (served only for the embeddable compiler) for the
   kotlin-maven-plugin's compiler.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SCRIPT_HASH = hashlib.sha1(open(os.path.abspath(__file__), "rb").read()).hexdigest()
SRC = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.bellevel.powerapp"
EXTRA_PACKAGES = ["com.bellevel.powerapp.core", "com.bellevel.powerapp.common",
                  "com.bellevel.powerapp.communication", "com.bellevel.chart", "com.bellevel.ui"]


def pending():
    with open(os.path.join(ROOT, "build", "pending.txt")) as f:
        return tuple(l.strip() for l in f if l.strip() and not l.startswith("#"))


def stage_sources():
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    skip = pending()
    for d, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(d, name)
            rel = os.path.relpath(path, SRC)
            if rel.startswith(skip):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.link(path, dest)


def framework_attrs():
    cache = os.path.join(TARGET, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r" android:attr/([A-Za-z0-9_]+):", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


NEWER_DIR = re.compile(r"-v(\d+)(-|$)")


def filter_res(src, dest, attrs, macros):
    """Copies a library's res, dropping what aapt 10 against API 29 cannot link."""
    def known(m):
        return m.group(1) in attrs
    own = set()

    for d in os.listdir(src):
        v = NEWER_DIR.search(d)
        if v and int(v.group(1)) > 29:
            continue
        if d.startswith("navigation"):
            # aapt 10 knows no navigation resource type (Amplify core's dev-menu graph)
            continue
        for name in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, name)
            out = os.path.join(dest, d, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), "@null"), text)
            text = re.sub(r"@navigation/[A-Za-z0-9_.]+", "@null", text)  # the dropped navigation dirs
            # items and attrs naming framework attributes newer than API 29
            text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                          lambda m: m.group(0) if known(m) else "", text, flags=re.S)
            text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*/>',
                          lambda m: m.group(0) if known(m) else "", text)
            text = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="android:([A-Za-z0-9_]+)"[^>]*/>',
                          lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)) if known(m)
                          # an own attr keeps the styleable's index field (X_android_lStar) that code reads
                          else own.add(m.group(1)) or '<attr name="android_%s"/>' % m.group(1), text)
            text = re.sub(r'<id\s+name="', '<item type="id" name="', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'\sandroid:([A-Za-z0-9_]+)="[^"]*"', lambda m: m.group(0) if known(m) else "", text)
            text = re.sub(r'\?android:attr/([A-Za-z0-9_]+)', lambda m: m.group(0) if known(m) else "@null", text)
            if d.startswith(("layout", "menu", "xml", "navigation", "drawable", "anim", "animator", "transition")):
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)
    if own:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        with open(os.path.join(dest, "values", "own_attrs.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>%s</resources>\n" % "".join(
                '<attr name="android_%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>' % a
                for a in sorted(own)))


def collect_macros(res):
    macros = {}
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, d)):
            if name.endswith(".xml"):
                with open(os.path.join(res, d, name), encoding="utf-8") as f:
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', f.read(), flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def unpack_jar(data, classes, tag):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir():
                continue
            if name.endswith(".kotlin_module"):
                name = "META-INF/%s-%s" % (tag, os.path.basename(name))
            elif name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            elif os.path.exists(os.path.join(ROOT, "stubs", name[:-len(".class")] + ".java")):
                continue  # a stand-in in stubs/ takes this class's place
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


def unpack_aars(classpath, attrs):
    classes = os.path.join(TARGET, "classes")
    libraries = []
    for entry in classpath:
        if not entry.endswith(".aar"):
            continue
        tag = os.path.basename(entry)[:-4]
        home = os.path.join(TARGET, "aar", tag)
        stamp = os.path.join(home, ".done")
        # the stamp holds this script's hash, so a changed filter unpacks the libraries again
        if (not os.path.exists(stamp) or open(stamp).read() != SCRIPT_HASH
                or not os.path.exists(os.path.join(classes, "META-INF"))):
            shutil.rmtree(home, ignore_errors=True)
            os.makedirs(home)
            with zipfile.ZipFile(entry) as aar:
                aar.extractall(os.path.join(home, "raw"))
            raw = os.path.join(home, "raw")
            jars = [os.path.join(raw, "classes.jar")]
            libs = os.path.join(raw, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    unpack_jar(jar, classes, tag)
            res = os.path.join(raw, "res")
            if os.path.isdir(res) and os.listdir(res):
                filter_res(res, os.path.join(home, "res"), attrs, collect_macros(res))
            with open(stamp, "w") as f:
                f.write(SCRIPT_HASH)
        with open(os.path.join(home, "raw", "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(home, "res")
        libraries.append((package, res if os.path.isdir(res) else None))
    return libraries


def run_aapt(libraries):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = EXTRA_PACKAGES + sorted({p for p, _ in libraries if p != APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
           "--extra-packages", ":".join(packages), "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res in libraries:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")


def write_test_config():
    out = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    main = os.path.join(ROOT, "src", "main")
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s/AndroidManifest.xml\n" % main)
        f.write("android_merged_resources=%s/res\n" % main)
        f.write("android_merged_assets=%s/assets\n" % main)
        f.write("android_resource_apk=%s/resources.ap_\n" % TARGET)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


SHADED = (b"org/jetbrains/kotlin/com/intellij", b"org.jetbrains.kotlin.com.intellij")
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}


def unshade_class(data):
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            size = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + size]
            for old in SHADED:
                text = text.replace(old, old[len(b"org/jetbrains/kotlin/"):])
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + size
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unshade_parcelize():
    plugins = os.path.join(TARGET, "kotlin-plugins")
    with zipfile.ZipFile(os.path.join(plugins, "kotlin-parcelize-compiler.jar")) as src, \
            zipfile.ZipFile(os.path.join(plugins, "parcelize-unshaded.jar"), "w") as dest:
        for entry in src.infolist():
            data = src.read(entry)
            if entry.filename.endswith(".class"):
                data = unshade_class(data)
            dest.writestr(entry, data)


def main():
    with open(sys.argv[1]) as f:
        classpath = f.read().strip().split(os.pathsep)
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    stage_sources()
    libraries = unpack_aars(classpath, framework_attrs())
    run_aapt(libraries)
    write_test_config()
    unshade_parcelize()


if __name__ == "__main__":
    main()
