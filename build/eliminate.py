#!/usr/bin/env python3
"""Re-runs the staged-build elimination in the git work tree given (default: cwd), from clean
compiled output:
clears the '# Not compiling yet' section of build/left-out.txt, then compiles with Maven
(offline) and appends each file that fails (with its first error) until the build compiles.
Prints the number of files left out at the end. Usage: python3 build/eliminate.py [tree]"""
import re, subprocess, sys, os
tree = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(tree)
LO = 'build/left-out.txt'
# Fresh aar stamps: prepare.py keeps only the classes they list and drops what the last build compiled.
subprocess.run(['rm', '-rf', 'target/aar', 'target/test-aar'])
MARK = '# Not compiling yet: the first error each gives.'
s = open(LO).read()
open(LO, 'w').write(s[:s.index(MARK)] + MARK + '\n')
staged = re.escape(tree + '/target/staged/java/')
it = 0
while True:
    it += 1
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/elim-%s-%d.log' % (os.path.basename(tree), it), 'w').write(out)
    if r.returncode == 0:
        break
    errs = {}
    lines = out.splitlines()
    for i, l in enumerate(lines):
        m = re.search(r'file://' + staged + r'(\S+?\.kt):\d+:\d+ (.*)', l)
        if m:
            errs.setdefault(m.group(1), m.group(2)); continue
        m = re.search(staged + r'(\S+?\.java):\[\d+,\d+\] (.*)', l)
        if m:
            msg = m.group(2)
            if i + 1 < len(lines) and 'symbol:' in lines[i + 1]:
                msg += ' (' + lines[i + 1].split('symbol:')[1].strip() + ')'
            errs.setdefault(m.group(1), msg)
    if not errs:
        print('build fails with no file error; see /tmp/elim-%s-%d.log' % (os.path.basename(tree), it))
        print(out[-3000:]); sys.exit(1)
    with open(LO, 'a') as f:
        for k, v in sorted(errs.items()):
            f.write('%s  # %s\n' % (k, v.replace('#', '')[:150]))
    print('pass', it, 'left out', len(errs), flush=True)
n = open(LO).read().split(MARK)[1].strip().count('\n') + 1
print('compiles; files not compiling yet:', n)
