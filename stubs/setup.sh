#!/usr/bin/env bash
# Prepares this machine for the purchasing service and its tests: installs MariaDB, Redis and a
# CJK font from Debian when missing, starts them, creates the database and its user, builds and
# starts the sibling stand-in (stubs/mirifen-siblings) when it is not running. Run as root.
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v mariadbd >/dev/null 2>&1 || need+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
[ -f /usr/share/fonts/truetype/wqy/wqy-zenhei.ttc ] || need+=(fonts-wqy-zenhei)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

if ! mysqladmin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || { mkdir -p /run/mysqld; chown mysql:mysql /run/mysqld; (mysqld_safe >/dev/null 2>&1 &); }
  for _ in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -e "CREATE DATABASE IF NOT EXISTS mirifen_pu CHARACTER SET utf8mb4;
  CREATE USER IF NOT EXISTS 'mirifen'@'localhost' IDENTIFIED BY 'mirifen';
  GRANT ALL ON mirifen_pu.* TO 'mirifen'@'localhost'; FLUSH PRIVILEGES;"

if ! redis-cli ping >/dev/null 2>&1; then
  redis-server --daemonize yes --bind 127.0.0.1 >/dev/null
  for _ in $(seq 30); do redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
fi

if ! (exec 3<>/dev/tcp/127.0.0.1/8858) 2>/dev/null; then
  mvn -q -B install -DskipTests -pl stubs/mirifen-siblings -am
  # run from a copy: a later build repackages the jar in target/ under the running program
  cp stubs/mirifen-siblings/target/mirifen-siblings-1.0.0.jar /tmp/mirifen-siblings.jar
  nohup java --add-opens java.base/java.lang=ALL-UNNAMED -Duser.timezone=GMT+8 \
    -jar /tmp/mirifen-siblings.jar > /tmp/mirifen-siblings.log 2>&1 &
  for _ in $(seq 120); do (exec 3<>/dev/tcp/127.0.0.1/8853) 2>/dev/null && break; sleep 1; done
  (exec 3<>/dev/tcp/127.0.0.1/8853) 2>/dev/null || { echo "stand-in did not start, see /tmp/mirifen-siblings.log" >&2; exit 1; }
fi
