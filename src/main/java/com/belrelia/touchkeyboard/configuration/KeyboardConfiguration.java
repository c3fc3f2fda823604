package com.belrelia.touchkeyboard.configuration;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A classe <code>KeyboardConfiguration</code> possui o dados de todos os layouts do Teclado Touch. Essa classe é utilizada pelo framework do TouchKeyboard para trabalhar com as configurações.
 */
public class KeyboardConfiguration {
	/** Variável com o nome do arquivo de estilo associado ao teclado */
	private String styleFilePath;
	/** Mapa que possui todos os layouts do Teclado Touch. A chave do mapa é o id e o valor é a {@link Layout} */
	private HashMap<String, Layout> layouts = new HashMap<String, Layout>();

	/**
	 * Retorna o nome do arquivo de estilo associado ao teclado
	 * 
	 * @return nome do arquivo de estilo
	 * @see #setStyleFilePath(String)
	 */
	public String getStyleFilePath() {
		return styleFilePath;
	}

	/**
	 * 
	 * @param styleFile
	 * @see #getStyleFilePath()
	 */
	public void setStyleFilePath(String styleFile) {
		this.styleFilePath = styleFile;
	}

	/**
	 * @return lista de layouts informado no arquivo de configuração
	 * @see #setLayouts(HashMap)
	 * @see {@link Layout}
	 */
	public Map<String, Layout> getLayouts() {
		return this.layouts;
	}

	/**
	 * @param layouts
	 *            lista de layouts a ser configurado para o Teclado Touch
	 * @see #getLayouts()
	 * @see {@link Layout}
	 */
	public void setLayouts(HashMap<String, Layout> layouts) {
		this.layouts = layouts;
	}

	/**
	 * 
	 * Retorna um layout pelo id
	 * 
	 * @param layoutId
	 *            identificador
	 * @return instância de {@link Layout} ou <code>null</code> se algum dos dados não for encontrado
	 */
	public Layout getLayout(String layoutId) {
		return this.layouts.get(layoutId);
	}

	/**
	 * Quantidade de teclas inválida, pois o identificador (id) ou descrição (descricao) são inválidos
	 * 
	 * @return quantidade de teclas inválidas
	 */
	public int amountInvalidKeys() {
		int result = 0;
		if (layouts != null) {
			Collection<Layout> listLayouts = layouts.values();
			if (listLayouts != null && listLayouts.size() > 0) {
				Iterator<Layout> itLayout = listLayouts.iterator();
				while (itLayout.hasNext()) {
					Layout layout = itLayout.next();
					result = result + layout.amountInvalidKeys();
				}
			}
		}
		return result;
	}
}
