/*
 * Finds a company by id through a new EntityManager per call, closed before returning, so the
 * entity is detached; the factory must be set first.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Empresa;

/**
 * Reads the company record.
 */
public class EmpresaController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public Object find(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.find(Empresa.class, id);
        } finally {
            em.close();
        }
    }
}
