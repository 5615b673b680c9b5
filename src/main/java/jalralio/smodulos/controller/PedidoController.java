/*
 * Orders list model: each filter setter fires a property change and re-runs the count and the
 * first page, and actualizarPagina, the Paginado override, replaces listaElementos and fires its
 * own change. The count and the rows both come from crearConsulta, so they use the same filters.
 * One long-lived EntityManager serves reading and saving, and guardar can record a Historial row
 * in the same transaction.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Pedido;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.util.Paginado;

/**
 * Holds the filters of the orders list and reads it a page at a time. Changing a filter re-runs
 * the query from the first page.
 */
public class PedidoController extends Paginado {

    /**
     * Status of each item of the filter combo: Todos, Por pagar, Pagado, Recibido, Cancelado.
     */
    private static final Integer[] STATUS_TIPO = {null, 1, 0, 2, -1};
    /**
     * Created by setEntityManagerFactory; while it is null, both refresh methods return without
     * querying.
     */
    private EntityManager em;
    private Date fechaIni;
    private Date fechaFin;
    private boolean porProveedor;
    private Proveedor proveedor;
    private String busqueda;
    /**
     * Index into STATUS_TIPO, so it must be 0 to 4; 0 applies no status filter.
     */
    private int tipo;
    private List<Pedido> listaElementos = new ArrayList<>();

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        em = emf.createEntityManager();
    }

    public EntityManager getEntityManager() {
        return em;
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date old = this.fechaIni;
        this.fechaIni = fechaIni;
        cambioDeFiltro("fechaIni", old, fechaIni);
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date old = this.fechaFin;
        this.fechaFin = fechaFin;
        cambioDeFiltro("fechaFin", old, fechaFin);
    }

    public boolean isPorProveedor() {
        return porProveedor;
    }

    public void setPorProveedor(boolean porProveedor) {
        boolean old = this.porProveedor;
        this.porProveedor = porProveedor;
        cambioDeFiltro("porProveedor", old, porProveedor);
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        Proveedor old = this.proveedor;
        this.proveedor = proveedor;
        cambioDeFiltro("proveedor", old, proveedor);
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String old = this.busqueda;
        this.busqueda = busqueda;
        cambioDeFiltro("busqueda", old, busqueda);
    }

    /**
     * Unlike the other filters it fires no property change, but it still re-runs the query from
     * page 1.
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
        actualizarResultados();
    }

    public List<Pedido> getListaElementos() {
        return listaElementos;
    }

    private void setListaElementos(List<Pedido> listaElementos) {
        List<Pedido> old = this.listaElementos;
        this.listaElementos = listaElementos;
        propertySupport.firePropertyChange("listaElementos", old, listaElementos);
    }

    /**
     * Fires before re-querying; the query runs even when the value is unchanged, though
     * PropertyChangeSupport fires nothing when old and new are equal and non-null.
     */
    private void cambioDeFiltro(String propiedad, Object old, Object nuevo) {
        propertySupport.firePropertyChange(propiedad, old, nuevo);
        actualizarResultados();
    }

    /**
     * Runs the query with the current filters from the first page. Nothing is read until the
     * factory is set.
     */
    public void actualizarResultados() {
        if (em == null) {
            return;
        }
        setTotalFilas(crearConsulta("SELECT COUNT(p)", Long.class).getSingleResult());
        setPagina(1);
        actualizarPagina();
    }

    @Override
    public void actualizarPagina() {
        if (em == null) {
            return;
        }
        // Detaches the previously loaded orders, so this read returns fresh instances rather than
        // cached ones.
        em.clear();
        // Page n starts at row (n-1) times TAM_PAGINA; with a page size of 20, page 3 reads rows
        // 40 to 59.
        setListaElementos(crearConsulta("SELECT p", Pedido.class)
                .setFirstResult((getPagina() - 1) * TAM_PAGINA).setMaxResults(TAM_PAGINA).getResultList());
    }

    private <T> TypedQuery<T> crearConsulta(String select, Class<T> tipoResultado) {
        StringBuilder jpql = new StringBuilder(select).append(" FROM Pedido p LEFT JOIN p.proveedor pr WHERE p.fecha >= :ini AND p.fecha < :fin");
        // porProveedor true turns the supplier filter off; one supplier is filtered only when it
        // is false and a supplier is set.
        boolean unProveedor = !porProveedor && proveedor != null;
        // Blank or whitespace-only text applies no search; otherwise the trimmed, lowercased text
        // matches anywhere in the comment or the supplier name, so " Tor " becomes %tor%.
        boolean buscar = busqueda != null && !busqueda.trim().isEmpty();
        Integer status = STATUS_TIPO[tipo];
        if (unProveedor) {
            jpql.append(" AND p.proveedor = :proveedor");
        }
        if (buscar) {
            jpql.append(" AND (LOWER(p.comentario) LIKE :busqueda OR LOWER(pr.nombre) LIKE :busqueda)");
        }
        if (status != null) {
            jpql.append(" AND p.status = :status");
        }
        if (tipoResultado == Pedido.class) {
            jpql.append(" ORDER BY p.fecha, p.pedId");
        }
        TypedQuery<T> q = em.createQuery(jpql.toString(), tipoResultado);
        q.setParameter("ini", inicioDelDia(fechaIni, 0));
        // The range runs from the start of fechaIni's day to the start of the day after fechaFin,
        // so a fechaFin at 14:30 still takes that whole day.
        q.setParameter("fin", inicioDelDia(fechaFin, 1));
        if (unProveedor) {
            q.setParameter("proveedor", proveedor);
        }
        if (buscar) {
            q.setParameter("busqueda", "%" + busqueda.trim().toLowerCase() + "%");
        }
        if (status != null) {
            q.setParameter("status", status);
        }
        return q;
    }

    /**
     * The start of the given date's day, moved by dias days; today when the date is not set.
     */
    private static Date inicioDelDia(Date fecha, int dias) {
        // Uses the default time zone; a null date falls back to today, so with no dates set the
        // list shows today's orders.
        Calendar c = Calendar.getInstance();
        c.setTime(fecha != null ? fecha : new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dias);
        return c.getTime();
    }

    public void editar(Pedido pedido) {
        guardar(pedido, false);
    }

    /**
     * Saves the pedido and records who changed it, when, and its new status, in one transaction.
     */
    public void editarConHis(Pedido pedido) {
        guardar(pedido, true);
    }

    private void guardar(Pedido pedido, boolean conHistorial) {
        em.getTransaction().begin();
        try {
            // merge returns the managed copy; the history row points at it and takes its status.
            Pedido guardado = em.merge(pedido);
            if (conHistorial) {
                // The user comes from HistorialAuxiliar and is null when no one has signed in.
                em.merge(new Historial(HistorialAuxiliar.getUsuario(), new Date(), guardado, guardado.getStatus()));
            }
            em.getTransaction().commit();
        } finally {
            // Still active only when merge or commit threw; rolling back leaves the shared
            // EntityManager with no open transaction, and the exception still propagates.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }
}
