# Sourced by pruebas.sh and iniciar.sh: starts Debian's PostgreSQL cluster and makes the
# database and user named by JDBC_DB / JDBC_USER / JDBC_PASSWORD (default: sepedidosc).
JDBC_DB=${JDBC_DB:-sepedidosc}
JDBC_USER=${JDBC_USER:-sepedidosc}
JDBC_PASSWORD=${JDBC_PASSWORD:-sepedidosc}
JDBC_URL=${JDBC_URL:-jdbc:postgresql://localhost:5432/$JDBC_DB}
if ! pg_lsclusters -h | grep -q online; then
    pg_lsclusters -h | grep -q . || pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
    read -r pg_version pg_cluster _ < <(pg_lsclusters -h | head -1)
    pg_ctlcluster "$pg_version" "$pg_cluster" start
fi
runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qAt -v usuario="$JDBC_USER" -v clave="$JDBC_PASSWORD" -v bd="$JDBC_DB" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'usuario', :'clave')
    WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'usuario') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'bd', :'usuario')
    WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'bd') \gexec
SQL
export PGPASSWORD=$JDBC_PASSWORD
psql -h localhost -U "$JDBC_USER" -d "$JDBC_DB" -v ON_ERROR_STOP=1 -q -f src/main/resources/META-INF/esquema.sql
JAVA_SETTINGS="-Djdbc.url=$JDBC_URL -Djdbc.user=$JDBC_USER -Djdbc.password=$JDBC_PASSWORD"
