/*
 * Order line mapped to the detalle_ped table; it has getters only, so the code loads lines but
 * does not change them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One line of a pedido.
 */
@Entity
@Table(name = "detalle_ped")
public class DetallePed implements Serializable {

    /**
     * Key generated by the database identity column on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "det_id")
    private Long detId;
    private BigDecimal cantidad;
    private String clave;
    private String descripcion;
    @Column(name = "precio_compra")
    private BigDecimal precioCompra;
    /**
     * Stored as read; nothing here computes it from cantidad and precioCompra.
     */
    @Column(name = "importe_compra")
    private BigDecimal importeCompra;
    /**
     * Owning side of Pedido.detallePedList: the ped_id column here links the line to its order.
     */
    @ManyToOne
    @JoinColumn(name = "ped_id")
    private Pedido pedido;

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getClave() {
        return clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public BigDecimal getImporteCompra() {
        return importeCompra;
    }

    public Pedido getPedido() {
        return pedido;
    }
}
