/*
 * Purchase order entity of the pedido table; status is the only field with a setter, and
 * PedidoController.editar and editarConHis save that change through merge.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Purchase order. status: 1 por pagar, 0 pagado, 2 recibido, -1 cancelado.
 */
@Entity
@Table(name = "pedido")
public class Pedido implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ped_id")
    private Long pedId;
    /**
     * Date and time; PedidoController filters and orders the list on it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    /**
     * May be null; the list query uses a LEFT JOIN on it, so such orders still show.
     */
    @ManyToOne
    @JoinColumn(name = "prov_id")
    private Proveedor proveedor;
    private String comentario;
    private BigDecimal total;
    /**
     * Codes as in the class comment; DStatus offers 1, 0 and 2, and the list filter also offers
     * -1.
     */
    private Integer status;
    /**
     * Inverse side: DetallePed.pedido owns the ped_id column, and the lines come back ordered by
     * detId.
     */
    @OneToMany(mappedBy = "pedido")
    @OrderBy("detId")
    private List<DetallePed> detallePedList;

    public Long getPedId() {
        return pedId;
    }

    public Date getFecha() {
        return fecha;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public String getComentario() {
        return comentario;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<DetallePed> getDetallePedList() {
        return detallePedList;
    }
}
