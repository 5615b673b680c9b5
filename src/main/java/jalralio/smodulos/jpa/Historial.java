/*
 * Audit row that PedidoController.editarConHis writes for each saved change; it has no getters, so
 * the code only inserts it.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One change of a pedido: who made it, when, and the status it was left in.
 */
@Entity
@Table(name = "historial")
public class Historial implements Serializable {

    /**
     * Filled by the database identity column when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "his_id")
    private Long hisId;
    @ManyToOne
    @JoinColumn(name = "usu_id")
    private Usuario usuario;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @ManyToOne
    @JoinColumn(name = "ped_id")
    private Pedido pedido;
    /**
     * Copy of the order's status at save time, so later changes to the order leave it as it was.
     */
    private Integer status;

    /**
     * Needed by JPA to load rows.
     */
    public Historial() {
    }

    public Historial(Usuario usuario, Date fecha, Pedido pedido, Integer status) {
        this.usuario = usuario;
        this.fecha = fecha;
        this.pedido = pedido;
        this.status = status;
    }
}
