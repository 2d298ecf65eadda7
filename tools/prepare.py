#!/usr/bin/env python3
"""Readies the Maven build (run by tools/build.sh before mvn).

1. Publishes tools/aar-handler (an ArtifactHandler that puts type aar on the class path as a jar)
   into the project-local file repository target/local-repo.
2. Lists the dependency graph; every AAR in it (declared type aar, or a POM with packaging aar) is
   fetched and its classes.jar (merged with libs/*.jar) is published in target/local-repo under the
   AAR's own coordinates, with a copy of its POM and a maven-metadata.xml.
3. Copies each AAR's res (less what the API 29 framework lacks) and builds the resource table
   target/resources.ap_ with Debian's aapt, writing the library R classes to
   target/generated-sources/r (the committed R classes of the app stay the ones compiled).
4. Lays out target/src-main: src/main/java less the files listed in tools/excluded.txt.
5. Writes com/android/tools/test_config.properties for Robolectric.
Steps 1-2 are skipped while pom.xml is unchanged.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
REPO = os.path.join(T, "local-repo")
M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MVN = ["mvn", "-B", "-q"]
CLASSES_ONLY = {"com.google.android.material_material"}  # aapt1 can't read its res; Hct needs none
OWN_R = {"com.belvador.chessscanner", "com.belvador.chessscanner.shared",
         "com.google.accompanist.drawablepainter"}


def run(cmd, **kw):
    print("+", " ".join(cmd)[:200], flush=True)
    subprocess.run(cmd, check=True, cwd=ROOT, **kw)


def gav_dir(g, a, v):
    return os.path.join(g.replace(".", "/"), a, v)


def publish_handler():
    d = os.path.join(REPO, gav_dir("local.build", "aar-handler", "1.0"))
    os.makedirs(d, exist_ok=True)
    with zipfile.ZipFile(os.path.join(d, "aar-handler-1.0.jar"), "w") as z:
        z.write(os.path.join(ROOT, "tools/aar-handler/META-INF/plexus/components.xml"),
                "META-INF/plexus/components.xml")
    with open(os.path.join(d, "aar-handler-1.0.pom"), "w") as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId>'
                '<artifactId>aar-handler</artifactId><version>1.0</version></project>\n')


def pom_packaging(g, a, v):
    p = os.path.join(M2, gav_dir(g, a, v), f"{a}-{v}.pom")
    if not os.path.exists(p):
        return None
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", open(p, encoding="utf-8", errors="replace").read())
    return m.group(1) if m else "jar"


def list_aars():
    out = os.path.join(T, "tree.txt")
    run(MVN + ["dependency:tree", "-DoutputFile=" + out, "-DoutputType=text"])
    aars = set()
    for line in open(out):
        m = re.search(r"([\w.\-]+):([\w.\-]+):(\w+):(?:([\w.\-]+):)?([\w.\-]+):(compile|runtime|test|provided|system)", line)
        if not m:
            continue
        g, a, typ, cls, v = m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)
        if typ == "aar" or pom_packaging(g, a, v) == "aar":
            aars.add((g, a, v, cls or ""))
    return sorted(aars)


def fetch_aars(aars):
    """Downloads the .aar files with a throw-away POM that lacks the handler."""
    fetch = os.path.join(T, "fetch")
    os.makedirs(fetch, exist_ok=True)
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>aar</type>{f'<classifier>{c}</classifier>' if c else ''}"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        "</dependency>" for g, a, v, c in aars)
    with open(os.path.join(fetch, "pom.xml"), "w") as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId>'
                f'<artifactId>fetch</artifactId><version>1.0</version><dependencies>{deps}</dependencies>'
                '<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>'
                '<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version></plugin>'
                '</plugins></build></project>\n')
    run(MVN + ["-f", os.path.join(fetch, "pom.xml"), "dependency:resolve"])


def publish_classes(aars):
    for g, a, v, c in aars:
        suffix = f"-{c}" if c else ""
        aar = os.path.join(M2, gav_dir(g, a, v), f"{a}-{v}{suffix}.aar")
        d = os.path.join(REPO, gav_dir(g, a, v))
        os.makedirs(d, exist_ok=True)
        seen = set()
        with zipfile.ZipFile(aar) as src, zipfile.ZipFile(os.path.join(d, f"{a}-{v}{suffix}.jar"), "w") as dst:
            inner = [n for n in src.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for n in inner:
                tmp = os.path.join(T, "inner.jar")
                with open(tmp, "wb") as f:
                    f.write(src.read(n))
                with zipfile.ZipFile(tmp) as j:
                    for e in j.infolist():
                        if e.filename not in seen and not e.filename.endswith("/"):
                            seen.add(e.filename)
                            dst.writestr(e, j.read(e.filename))
            res = os.path.join(T, "aar-res", f"{g}_{a}")
            shutil.rmtree(res, ignore_errors=True)
            for n in src.namelist() if f"{g}_{a}" not in CLASSES_ONLY else []:
                if n.startswith("res/") and not n.endswith("/") or n in ("R.txt", "AndroidManifest.xml"):
                    out = os.path.join(res, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(src.read(n))
        shutil.copy(os.path.join(M2, gav_dir(g, a, v), f"{a}-{v}.pom"), os.path.join(d, f"{a}-{v}.pom"))
        meta = os.path.join(REPO, g.replace(".", "/"), a, "maven-metadata.xml")
        versions = sorted(x for x in os.listdir(os.path.dirname(meta)) if os.path.isdir(os.path.join(os.path.dirname(meta), x)))
        with open(meta, "w") as f:
            f.write(f"<metadata><groupId>{g}</groupId><artifactId>{a}</artifactId><versioning><versions>"
                    + "".join(f"<version>{x}</version>" for x in versions) + "</versions></versioning></metadata>\n")


def clean_library_res():
    """aapt1 reads neither aapt2's <id name/> shorthand nor attributes newer than API 29."""
    base = os.path.join(T, "aar-res")
    for lib in os.listdir(base):
        for dirpath, _, names in os.walk(os.path.join(base, lib, "res")):
            for n in names:
                p = os.path.join(dirpath, n)
                if not n.endswith(".xml"):
                    continue
                s = open(p, encoding="utf-8").read()
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                t = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", t)
                t = re.sub(r'\s*android:lStar="[^"]*"', "", t)
                t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", t)
                if t != s:
                    open(p, "w", encoding="utf-8").write(t)


def library_packages():
    pkgs = []
    base = os.path.join(T, "aar-res")
    for lib in sorted(os.listdir(base)):
        rtxt = os.path.join(base, lib, "R.txt")
        man = os.path.join(base, lib, "AndroidManifest.xml")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and os.path.exists(man):
            pkg = ET.parse(man).getroot().get("package")
            if pkg and pkg not in OWN_R:
                pkgs.append(pkg)
    return sorted(set(pkgs))


def build_resources():
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = ["-S", "src/main/res"]
    base = os.path.join(T, "aar-res")
    for lib in sorted(os.listdir(base)):
        if os.path.isdir(os.path.join(base, lib, "res")):
            res_dirs += ["-S", os.path.join(base, lib, "res")]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", *res_dirs, "-I", FRAMEWORK, "-J", gen,
           "--extra-packages", ":".join(library_packages()), "-F", os.path.join(T, "resources.ap_")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", "src/main/assets"]
    run(cmd)
    for pkg in OWN_R:
        p = os.path.join(gen, pkg.replace(".", "/"), "R.java")
        if os.path.exists(p):
            os.remove(p)


def layout_sources():
    excluded = set()
    for line in open(os.path.join(ROOT, "tools/excluded.txt")):
        line = line.split("#")[0].strip()
        if line:
            excluded.add(line)
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(T, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), src)
            if any(rel == e or rel.startswith(e.rstrip("/") + "/") for e in excluded):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(dirpath, n), dst)


def test_config():
    d = os.path.join(T, "generated-test-resources", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(ROOT, "src/main/assets")
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_merged_assets={assets}\n"
                f"android_resource_apk={T}/resources.ap_\n"
                "android_custom_package=com.belvador.chessscanner\n")


def main():
    os.makedirs(T, exist_ok=True)
    stamp = os.path.join(T, "deps.stamp")
    digest = hashlib.sha256(open(os.path.join(ROOT, "pom.xml"), "rb").read()
                            + open(__file__, "rb").read()).hexdigest()
    if not os.path.exists(stamp) or open(stamp).read() != digest:
        publish_handler()
        aars = list_aars()
        fetch_aars(aars)
        publish_classes(aars)
        clean_library_res()
        open(stamp, "w").write(digest)
    build_resources()
    layout_sources()
    test_config()


if __name__ == "__main__":
    sys.exit(main())
