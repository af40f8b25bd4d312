#!/usr/bin/env python3
"""Compiles every file of src/main/java (and stubs/java), whether it is in the build or not, and
prints the errors per file; it writes only to a fresh temporary folder, so it may run beside a
Maven build. Run `mvn -q -B test-compile` once first: it reads target/classpath.txt, the unpacked
AARs (target/aar, target/aar-res) and target/aar-classes.

  python3 build/compile_all.py                 error count per file, all parts
  python3 build/compile_all.py PREFIX...       the same, then every error of the files under
                                               the paths PREFIX... (e.g. src/main/java/network)
  python3 build/compile_all.py --update-list   rewrites build/not-in-build.txt: drops the files
                                               with errors, and those that then fail, until the
                                               rest compiles; the files under its '# Kept out'
                                               line stay as they are
"""
import glob, os, re, subprocess, sys, tempfile
from collections import Counter

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
M2 = os.path.expanduser('~/.m2/repository')
LIST = os.path.join(ROOT, 'build', 'not-in-build.txt')


def sources():
    out = []
    for base in ('src/main/java', 'stubs/java'):
        for dp, _, fs in os.walk(os.path.join(ROOT, base)):
            out += [os.path.relpath(os.path.join(dp, f), ROOT) for f in fs if f.endswith(('.java', '.kt'))]
    return sorted(out)


def link_resources(tmp):
    """aapt on the current src/main/res, into tmp/r."""
    r = os.path.join(tmp, 'r')
    os.makedirs(r)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res'),
            '-A', os.path.join(ROOT, 'src/main/assets')]
    pkgs = ['com.mivavik.skysite.activity', 'com.mivavik.skysite', 'com.mivavik.projectmanagement', 'com.mivavik.tileviewer', 'infolink.arc.com.arcuiutils']
    for d in sorted(glob.glob(os.path.join(T, 'aar', '*'))):
        name = os.path.basename(d)
        if os.path.isdir(os.path.join(T, 'aar-res', name)):
            args += ['-S', os.path.join(T, 'aar-res', name)]
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
            if m:
                pkgs.append(m.group(1))
    args += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', r, '--extra-packages', ':'.join(pkgs)]
    p = subprocess.run(args, capture_output=True, text=True)
    if p.returncode:
        print('aapt failed:\n' + p.stderr)
        sys.exit(1)
    return [os.path.join(dp, f) for dp, _, fs in os.walk(r) for f in fs]


def kotlin_compiler_cp():
    jars = []
    for pat in ('org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/*.jar', 'org/jetbrains/kotlin/kotlin-stdlib/2.2.0/*.jar',
                'org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/*.jar', 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar',
                'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
                'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar', 'org/jetbrains/annotations/13.0/*.jar'):
        jars += [j for j in glob.glob(os.path.join(M2, pat)) if not j.endswith(('-sources.jar', '-javadoc.jar'))]
    return ':'.join(jars)


def compile_files(files, r_files, tmp):
    """Returns {file: [error lines]} for the given project files."""
    cp = open(os.path.join(T, 'classpath.txt')).read().strip() + ':' + os.path.join(T, 'aar-classes')
    kout, jout = os.path.join(tmp, 'kotlin'), os.path.join(tmp, 'java')
    os.makedirs(kout, exist_ok=True)
    os.makedirs(jout, exist_ok=True)
    errors, cur = {}, None
    abs_files = [os.path.join(ROOT, f) for f in files]
    kts = [f for f in abs_files if f.endswith('.kt')]
    javas = [f for f in abs_files if f.endswith('.java')]
    if kts:
        p = subprocess.run(['java', '-cp', kotlin_compiler_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-cp', cp, '-d', kout]
                           + kts + javas + r_files, capture_output=True, text=True, cwd=ROOT)
        for line in (p.stdout + p.stderr).splitlines():
            m = re.match(r'(?:e: )?(?:file://)?([^:\s]+\.kt):\d+:\d+:? error: ', line)
            if m:
                cur = os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)
                errors.setdefault(cur, []).append(line)
            elif cur and cur.endswith('.kt'):
                errors[cur].append(line)
    argfile = os.path.join(tmp, 'javac.args')
    with open(argfile, 'w') as f:
        f.write('\n'.join(javas + r_files))
    p = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none',
                        '-sourcepath', os.path.join(tmp, 'empty'), '-cp', cp + ':' + kout, '-d', jout, '@' + argfile],
                       capture_output=True, text=True)
    cur = None
    for line in p.stderr.splitlines():
        m = re.match(r'(/\S+\.java):\d+: error: ', line)
        if m:
            cur = os.path.relpath(m.group(1), ROOT)
            errors.setdefault(cur, []).append(line)
        elif cur and not re.match(r'\d+ errors?$', line) and not line.startswith('Note:'):
            errors[cur].append(line)
    return errors


def main():
    args = sys.argv[1:]
    tmp = tempfile.mkdtemp(prefix='compile-all-')
    os.makedirs(os.path.join(tmp, 'empty'))
    r_files = link_resources(tmp)
    files = sources()
    if args == ['--update-list']:
        # lines under '# Kept out' name files that stay out whether they compile or not
        text = open(LIST).read()
        kept_out = text[text.index('# Kept out'):] if '# Kept out' in text else ''
        kept = {l.strip() for l in kept_out.splitlines() if l.strip() and not l.startswith('#')}
        keep = [f for f in files if f not in kept]
        while True:
            errs = compile_files(keep, r_files, tmp)
            bad = {f for f in errs if f in keep}
            print(f'{len(keep)} files, {len(bad)} with errors')
            if not bad:
                break
            keep = [f for f in keep if f not in bad]
        out = [f for f in files if f not in keep and f not in kept and f.startswith('src/')]
        head = [l for l in text.split('# Kept out')[0].splitlines() if l.startswith('#')]
        open(LIST, 'w').write('\n'.join(head + out) + '\n\n' + (kept_out or '# Kept out on purpose:\n'))
        print(f'{len(out)} files not in the build')
        return
    errs = compile_files(files, r_files, tmp)
    counts = Counter({f: sum(1 for l in e if ': error: ' in l) for f, e in errs.items()})
    for f, n in sorted(counts.items()):
        print(f'{n:6d}  {f}')
    print(f'{len(files) - len(errs)} of {len(files)} files compile; {sum(counts.values())} errors in {len(errs)} files')
    for prefix in args:
        for f in sorted(errs):
            if f.startswith(prefix):
                print('\n'.join(errs[f]))


if __name__ == '__main__':
    main()
