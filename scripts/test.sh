#!/usr/bin/env bash
# Builds the project and runs its tests against a local PostgreSQL:
# starts one on 127.0.0.1 when none answers, (re)creates the test database and loads the schema.
# Settings (environment): MD_DB_HOST, MD_DB_PORT, MD_DB_NAME, MD_DB_USER, MD_DB_PASSWORD.
set -euo pipefail
cd "$(dirname "$0")/.."
export MD_DB_HOST="${MD_DB_HOST:-127.0.0.1}" MD_DB_PORT="${MD_DB_PORT:-5432}" MD_DB_NAME="${MD_DB_NAME:-md_test}"
export MD_DB_USER="${MD_DB_USER:-md}" MD_DB_PASSWORD="${MD_DB_PASSWORD:-md}"

as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if ! pg_isready -q -h "$MD_DB_HOST" -p "$MD_DB_PORT"; then
  cluster=$(pg_lsclusters -h 2>/dev/null | head -1)
  if [ -z "$cluster" ]; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main -p "$MD_DB_PORT"
    cluster=$(pg_lsclusters -h | head -1)
  fi
  read -r version name _ <<<"$cluster"
  pg_ctlcluster "$version" "$name" start
  for _ in $(seq 30); do pg_isready -q -h "$MD_DB_HOST" -p "$MD_DB_PORT" && break; sleep 1; done
fi

as_postgres psql -q -v ON_ERROR_STOP=1 -p "$MD_DB_PORT" -d postgres <<SQL
do \$\$ begin
  if not exists (select 1 from pg_roles where rolname = '$MD_DB_USER') then
    create role "$MD_DB_USER" login password '$MD_DB_PASSWORD';
  end if;
end \$\$;
drop database if exists "$MD_DB_NAME";
create database "$MD_DB_NAME" owner "$MD_DB_USER";
SQL
PGPASSWORD="$MD_DB_PASSWORD" psql -q -v ON_ERROR_STOP=1 -h "$MD_DB_HOST" -p "$MD_DB_PORT" -U "$MD_DB_USER" \
  -d "$MD_DB_NAME" -f src/main/resources/sql/postgresql/md_schema.sql

mvn -B --no-transfer-progress test "$@"
