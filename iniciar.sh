#!/usr/bin/env bash
# Starts the module through the example shell (jalralio.ejemplo.EjemploERP) against PostgreSQL,
# with GreenMail as SMTP server (localhost:3025) and the PNG print stand-in from stubs/
# (pages go to target/impresora). The first run adds example data dated today.
set -euo pipefail
cd "$(dirname "$0")"
. scripts/postgres.sh
psql -h localhost -U "$JDBC_USER" -d "$JDBC_DB" -v ON_ERROR_STOP=1 -q <<'SQL'
INSERT INTO usuario (usu_id, nombre, mail) VALUES (1, 'admin', 'admin@localhost') ON CONFLICT DO NOTHING;
INSERT INTO proveedor (nombre, alias, mail)
    SELECT 'Papelera del Norte', 'PAPNOR', 'ventas@papelera.localhost' WHERE NOT EXISTS (SELECT 1 FROM proveedor);
INSERT INTO pedido (fecha, prov_id, comentario, total, status)
    SELECT now(), (SELECT min(prov_id) FROM proveedor), 'Papel para la oficina', 550.00, 1 WHERE NOT EXISTS (SELECT 1 FROM pedido);
INSERT INTO detalle_ped (ped_id, cantidad, clave, descripcion, precio_compra, importe_compra)
    SELECT (SELECT min(ped_id) FROM pedido), 5, 'PAP-01', 'Caja de papel carta', 110.00, 550.00 WHERE NOT EXISTS (SELECT 1 FROM detalle_ped);
SQL
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.auth.disabled -Dgreenmail.hostname=127.0.0.1 \
    -jar target/greenmail-standalone-1.6.15.jar >target/greenmail.log 2>&1 &
trap 'kill $!' EXIT
java $JAVA_SETTINGS -Dusuario="${USUARIO:-admin}" -Dmail.smtp.host=localhost -Dmail.smtp.port=3025 \
    -Dimpresora.dir=target/impresora -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" jalralio.ejemplo.EjemploERP
