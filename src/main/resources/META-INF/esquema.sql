-- Tables of the entities in jalralio.smodulos.jpa, and the company record the code reads (id 1).
CREATE TABLE IF NOT EXISTS empresa (
    emp_id INTEGER PRIMARY KEY,
    nombre VARCHAR(200),
    logo BYTEA
);
CREATE TABLE IF NOT EXISTS usuario (
    usu_id BIGINT PRIMARY KEY,
    nombre VARCHAR(100) UNIQUE NOT NULL,
    mail VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS proveedor (
    prov_id BIGSERIAL PRIMARY KEY,
    nombre VARCHAR(200),
    alias VARCHAR(100),
    mail VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS pedido (
    ped_id BIGSERIAL PRIMARY KEY,
    fecha TIMESTAMP NOT NULL,
    prov_id BIGINT REFERENCES proveedor,
    comentario VARCHAR(500),
    total NUMERIC(14, 2) NOT NULL DEFAULT 0,
    status INTEGER NOT NULL DEFAULT 1
);
CREATE TABLE IF NOT EXISTS detalle_ped (
    det_id BIGSERIAL PRIMARY KEY,
    ped_id BIGINT NOT NULL REFERENCES pedido,
    cantidad NUMERIC(14, 3) NOT NULL,
    clave VARCHAR(50),
    descripcion VARCHAR(300),
    precio_compra NUMERIC(14, 2),
    importe_compra NUMERIC(14, 2)
);
CREATE TABLE IF NOT EXISTS historial (
    his_id BIGSERIAL PRIMARY KEY,
    usu_id BIGINT REFERENCES usuario,
    fecha TIMESTAMP NOT NULL,
    ped_id BIGINT NOT NULL REFERENCES pedido,
    status INTEGER
);
INSERT INTO empresa (emp_id, nombre) VALUES (1, 'Mi Empresa') ON CONFLICT DO NOTHING;
