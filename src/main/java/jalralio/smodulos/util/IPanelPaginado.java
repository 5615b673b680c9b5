package jalralio.smodulos.util;

import jalralio.smodulos.jpa.Proveedor;

/**
 * A panel whose list is read a page at a time and can be narrowed to one supplier.
 */
public interface IPanelPaginado {

    Paginado getPaginado();

    void setProveedor(Proveedor proveedor);

    Proveedor getProveedor();
}
