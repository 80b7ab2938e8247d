#!/usr/bin/env python3
"""Prints the flat dependency closure of the Android libraries in build/android-libs.txt as pom
<dependency> entries (each with all its transitive dependencies excluded), for pom.xml.

Maven cannot resolve the Android libraries by itself: Kotlin Multiplatform POMs point at
'-android' AARs without a type, and AndroidX POMs pin exact ranges. This walks the POMs as
Gradle would: the highest version asked for wins, a POM without an artifact passes its
dependencies on, and an artifact is an AAR where the registry has one.
Usage: python3 build/deps.py > /tmp/deps.xml   (then paste between the markers in pom.xml)
"""
import os, re, sys, urllib.request
import xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, "rb") as f:
            return f.read()
    try:
        data = urllib.request.urlopen("%s/%s" % (REPO, path), timeout=30).read()
    except Exception:
        return None
    if path.endswith(".pom"):
        os.makedirs(os.path.dirname(local), exist_ok=True)
        with open(local, "wb") as f:
            f.write(data)
    return data


def exists(path):
    if os.path.exists(os.path.join(CACHE, path)):
        return True
    req = urllib.request.Request("%s/%s" % (REPO, path), method="HEAD")
    try:
        return urllib.request.urlopen(req, timeout=30).status == 200
    except Exception:
        return False


def base(g, a, v):
    return "%s/%s/%s/%s-%s" % (g.replace(".", "/"), a, v, a, v)


def version_key(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.-]", v)]


def pom_deps(g, a, v):
    data = fetch(base(g, a, v) + ".pom")
    if data is None:
        sys.stderr.write("no pom for %s:%s:%s\n" % (g, a, v))
        return []
    root = ET.fromstring(data)
    deps = []
    node = root.find(NS + "dependencies")
    for d in (node.findall(NS + "dependency") if node is not None else []):
        get = lambda t: (d.findtext(NS + t) or "").strip()
        if get("scope") in ("test", "provided", "system") or get("optional") == "true":
            continue
        version = get("version").strip("[]").split(",")[0]
        if not version or "$" in version:
            continue
        deps.append((get("groupId"), get("artifactId"), version))
    return deps


def main():
    roots = []
    with open(os.path.join(os.path.dirname(__file__), "android-libs.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                roots.append(tuple(line.split(":")))
    wanted = {}
    changed = True
    while changed:
        changed = False
        queue = list(roots) + [(g, a, v) for (g, a), v in wanted.items()]
        seen = set()
        for g, a, v in queue:
            if (g, a) in wanted and version_key(wanted[(g, a)]) > version_key(v):
                v = wanted[(g, a)]
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            if wanted.get((g, a)) != v:
                wanted[(g, a)] = v
                changed = True
            for dep in pom_deps(g, a, v):
                queue.append(dep)
    for (g, a), v in sorted(wanted.items()):
        b = base(g, a, v)
        kind = "aar" if exists(b + ".aar") else "jar" if exists(b + ".jar") else None
        if kind is None:
            continue
        t = "<type>aar</type>" if kind == "aar" else ""
        print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
              "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
              % (g, a, v, t))


if __name__ == "__main__":
    main()
