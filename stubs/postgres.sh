#!/usr/bin/env bash
# Stand-in for the Oracle database: starts the local PostgreSQL cluster (as root) when it is down,
# creates the role and database "backend" when missing and loads stubs/schema.sql. Safe to rerun.
set -euo pipefail
cd "$(dirname "$0")"
read -r version cluster status < <(pg_lsclusters -h | awk '{print $1, $2, $4}')
[ "$status" = online ] || pg_ctlcluster "$version" "$cluster" start
sql() { runuser -u postgres -- psql -qAt "$@"; }
[ -n "$(sql -c "select 1 from pg_roles where rolname = 'backend'")" ] ||
	sql -c "create role backend login password 'backend'"
[ -n "$(sql -c "select 1 from pg_database where datname = 'backend'")" ] ||
	sql -c "create database backend owner backend"
PGPASSWORD=backend psql -qX -h localhost -U backend -d backend -f schema.sql
